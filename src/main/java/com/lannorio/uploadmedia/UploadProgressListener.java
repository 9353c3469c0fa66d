package com.lannorio.uploadmedia;

/**
 * Hears the progress of an image upload.
 */
public interface UploadProgressListener {
    void onUploading(int progress, String extra);
}

package com.lannorio.uploadmedia;

/**
 * Hears the end of an image upload, with the result or error as JSON text.
 */
public interface UpdateCompleteListener {
    void onUpdateComplete(boolean success, String resultJson);
}

package com.lannorio.uploadmedia;

/**
 * Hears the end of an image download, with the result or error as JSON text.
 */
public interface DownloadListener {
    void onSuccess(boolean success, String resultJson);

    void onFailed(boolean success, String errorJson);
}

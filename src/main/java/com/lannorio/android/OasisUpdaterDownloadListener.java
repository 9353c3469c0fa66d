package com.lannorio.android;

public interface OasisUpdaterDownloadListener {
    void onStart(long downloadId);

    void onComplete(long downloadId);

    void onStop(long downloadId);

    /**
     * Receives a json with the error's code and message.
     */
    void onError(String error);
}

package com.lannorio.screenrecord;

/**
 * Follows one video download. Each event carries the download status as JSON text.
 */
public interface IDownloadListener {
    void onSuccess(String statusJson);

    void onFailed(String statusJson);

    void onProgress(String statusJson);

    void onDeleted(String statusJson);
}

package com.lannorio.screenrecord;

/**
 * Follows a material download: progress, then success or an error as JSON text.
 */
public interface IDownloadListenerV2 {
    void onSuccess();

    void onError(String errorJson);

    void onProgress(float progress);
}

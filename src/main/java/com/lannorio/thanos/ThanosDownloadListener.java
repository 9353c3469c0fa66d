package com.lannorio.thanos;

/**
 * Hears the progress and the outcome of a package download and install. Progress values are
 * whole numbers.
 */
public interface ThanosDownloadListener {
    void onDownloadProgress(int progress);

    void onHotUpdateProgress(int progress);

    void onUnZipProgress(int progress);

    void onFailed(String errorCode, String errorMessage);

    /**
     * Receives the path of the apk that is ready to be installed over the app.
     */
    void onReadyToReplaceInstall(String apkPath);
}

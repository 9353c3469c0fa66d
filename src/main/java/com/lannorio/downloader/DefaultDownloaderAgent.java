package com.lannorio.downloader;

import com.lannorio.Logger.Logger;

/**
 * Fallback used for a downloader type whose class is not configured or cannot be created. Like
 * the base's other operations, these only log and return fixed values.
 */
public class DefaultDownloaderAgent extends DownloaderAgent {

    @Override
    public int getWorkerCount() {
        Logger.d(Tag, "getWorkerCount");
        return 0;
    }

    @Override
    public boolean isUseDefault() {
        return true;
    }

    @Override
    public void setWorkerCount(int workerCount) {
        Logger.d(Tag, "setWorkerCount: workerCount == " + workerCount);
    }

    @Override
    public void stopAll(boolean isAppBackground) {
        Logger.d(Tag, "stopAll: is_app_background == " + isAppBackground);
    }

    @Override
    public int startBatchDownload(String sourceBatchDownloadInfo, boolean allowCellularNetwork, IDownloaderListener listener) {
        Logger.d(Tag, "startBatchDownload: sourceBatchDownloadInfo == " + sourceBatchDownloadInfo + ", allowCellularNetwork == " + allowCellularNetwork);
        return 0;
    }
}

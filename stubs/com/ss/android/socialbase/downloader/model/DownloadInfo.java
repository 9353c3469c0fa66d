// Stand-in for the vendor downloader's task state: its id, url, target file and progress.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private final int id;
    private final String targetFilePath;
    volatile String url;
    volatile long curBytes;
    volatile long totalBytes = -1;
    volatile long realDownloadTime;

    public DownloadInfo(int id, String url, String targetFilePath) {
        this.id = id;
        this.url = url;
        this.targetFilePath = targetFilePath;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /** Percent done, 0 to 100; 0 while the length is unknown. */
    public int getDownloadProcess() {
        return totalBytes <= 0 ? 0 : (int) (curBytes * 100 / totalBytes);
    }

    public long getRealDownloadTime() {
        return realDownloadTime;
    }

    public void update(String url, long curBytes, long totalBytes, long realDownloadTime) {
        this.url = url;
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
        this.realDownloadTime = realDownloadTime;
    }
}

// Stand-in for the vendor game SDK's state of a video download: the url, alias id and local file,
// the status (waiting, downloading, done, failed or deleted), progress (0 to 1), size in bytes and
// the reason of a failure.
package com.bytedance.ttgame.module.screenrecord.api;

public class VideoStatusInfo {
    public String url;
    public String aliasId;
    public String path;
    public String status;
    public float progress;
    public long size;
    public String message;
}

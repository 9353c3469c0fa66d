// Stand-in for the vendor game SDK's image download result (handed to Gson only).
package com.bytedance.ttgame.module.mediaupload.api;

public class DownLoadImageResult {
    private final String key;
    private final String localPath;

    public DownLoadImageResult(String key, String localPath) {
        this.key = key;
        this.localPath = localPath;
    }
}

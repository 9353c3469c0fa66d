// Stand-in for the vendor game SDK's local image access result (handed to Gson only).
package com.bytedance.ttgame.module.mediaupload.api;

public class AccessImageResult {
    private final String path;
    private final String uri;
    private final int width;
    private final int height;

    public AccessImageResult(String path, String uri, int width, int height) {
        this.path = path;
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}

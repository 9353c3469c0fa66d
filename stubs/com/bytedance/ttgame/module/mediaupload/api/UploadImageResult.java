// Stand-in for the vendor game SDK's image upload result: the key and url that the image server
// gives the image.
package com.bytedance.ttgame.module.mediaupload.api;

public class UploadImageResult {
    private final int code;
    private final String message;
    private final String key;
    private final String url;

    public UploadImageResult(int code, String message, String key, String url) {
        this.code = code;
        this.message = message;
        this.key = key;
        this.url = url;
    }

    public int getCode() {
        return code;
    }
}

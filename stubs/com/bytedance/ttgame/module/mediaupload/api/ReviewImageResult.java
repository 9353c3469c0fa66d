// Stand-in for the vendor game SDK's image review result (handed to Gson only).
package com.bytedance.ttgame.module.mediaupload.api;

public class ReviewImageResult {
    private final String path;
    private final boolean passed;
    private final int width;
    private final int height;

    public ReviewImageResult(String path, boolean passed, int width, int height) {
        this.path = path;
        this.passed = passed;
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the vendor game SDK's output of an edit: a preset size (sizeIndex; -1 when a width
// and height are given instead) and the frame rate.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleOutputInfo {
    public final int sizeIndex;
    public final int width;
    public final int height;
    public final int fps;

    public SimpleOutputInfo(int sizeIndex, int fps) {
        this.sizeIndex = sizeIndex;
        this.width = 0;
        this.height = 0;
        this.fps = fps;
    }

    public SimpleOutputInfo(int width, int height, int fps) {
        this.sizeIndex = -1;
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}

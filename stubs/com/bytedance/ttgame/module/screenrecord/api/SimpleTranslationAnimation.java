// Stand-in for the vendor game SDK's move by offsetX, offsetY pixels, from startTime for duration
// seconds.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleTranslationAnimation implements ISimpleAnimation {
    public final float startTime;
    public final float duration;
    public final int offsetX;
    public final int offsetY;

    public SimpleTranslationAnimation(float startTime, float duration, int offsetX, int offsetY) {
        this.startTime = startTime;
        this.duration = duration;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}

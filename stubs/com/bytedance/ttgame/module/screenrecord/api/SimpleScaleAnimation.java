// Stand-in for the vendor game SDK's scaling by scaleX, scaleY, from startTime for duration
// seconds.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleScaleAnimation implements ISimpleAnimation {
    public final float startTime;
    public final float duration;
    public final float scaleX;
    public final float scaleY;

    public SimpleScaleAnimation(float startTime, float duration, float scaleX, float scaleY) {
        this.startTime = startTime;
        this.duration = duration;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}

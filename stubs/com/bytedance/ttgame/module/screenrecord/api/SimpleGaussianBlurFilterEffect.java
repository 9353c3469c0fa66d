// Stand-in for the vendor game SDK's gaussian blur filter, from startTime for duration seconds.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleGaussianBlurFilterEffect implements ISimpleAnimation {
    public final float startTime;
    public final float duration;

    public SimpleGaussianBlurFilterEffect(float startTime, float duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
}

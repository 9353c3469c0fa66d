// Stand-in for the vendor game SDK's playback speed change by speedScale, from startTime for
// duration seconds.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleTimeSpeedScaleEffect implements ISimpleAnimation {
    public final float startTime;
    public final float duration;
    public final double speedScale;

    public SimpleTimeSpeedScaleEffect(float startTime, float duration, double speedScale) {
        this.startTime = startTime;
        this.duration = duration;
        this.speedScale = speedScale;
    }
}

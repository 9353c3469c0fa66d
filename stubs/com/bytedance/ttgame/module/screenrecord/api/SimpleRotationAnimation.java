// Stand-in for the vendor game SDK's rotation by angle degrees, from startTime for duration
// seconds.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleRotationAnimation implements ISimpleAnimation {
    public final float startTime;
    public final float duration;
    public final float angle;

    public SimpleRotationAnimation(float startTime, float duration, float angle) {
        this.startTime = startTime;
        this.duration = duration;
        this.angle = angle;
    }
}

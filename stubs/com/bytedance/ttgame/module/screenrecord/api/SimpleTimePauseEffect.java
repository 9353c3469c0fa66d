// Stand-in for the vendor game SDK's pause of the picture, from startTime for duration seconds.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleTimePauseEffect implements ISimpleAnimation {
    public final float startTime;
    public final float duration;

    public SimpleTimePauseEffect(float startTime, float duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
}

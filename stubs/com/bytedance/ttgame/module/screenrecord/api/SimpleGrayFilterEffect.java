// Stand-in for the vendor game SDK's gray filter, from startTime for duration seconds.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleGrayFilterEffect implements ISimpleAnimation {
    public final float startTime;
    public final float duration;

    public SimpleGrayFilterEffect(float startTime, float duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
}

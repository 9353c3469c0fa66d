// Stand-in for the vendor game SDK's video of an edit: the file, the part of it used (trim start
// and length in seconds, 0 for all), its volume, fit and effects.
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

public class SimpleVideoInfo {
    public final String filePath;
    public double trimStartTime;
    public double trimDuration;
    public float volume = 1;
    public SimpleVideoScaleType scaleType;
    public List<ISimpleAnimation> effectList;

    public SimpleVideoInfo(String filePath) {
        this.filePath = filePath;
    }

    public SimpleVideoInfo(String filePath, double trimStartTime, double trimDuration, float volume, SimpleVideoScaleType scaleType) {
        this(filePath, trimStartTime, trimDuration, volume, scaleType, null);
    }

    public SimpleVideoInfo(String filePath, double trimStartTime, double trimDuration, float volume, SimpleVideoScaleType scaleType,
                           List<ISimpleAnimation> effectList) {
        this.filePath = filePath;
        this.trimStartTime = trimStartTime;
        this.trimDuration = trimDuration;
        this.volume = volume;
        this.scaleType = scaleType;
        this.effectList = effectList;
    }

    public void setTrimStartTime(double trimStartTime) {
        this.trimStartTime = trimStartTime;
    }

    public void setTrimDuration(double trimDuration) {
        this.trimDuration = trimDuration;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setScaleType(SimpleVideoScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setEffectList(List<ISimpleAnimation> effectList) {
        this.effectList = effectList;
    }
}

// Stand-in for the vendor game SDK's image sticker: the image file, its place, size, time, fit,
// angle, effects and opacity.
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

public class SampleStickerInfo {
    public final String imagePath;
    public int offsetX;
    public int offsetY;
    public int imageWidth;
    public int imageHeight;
    public float startTime;
    public float duration;
    public SimpleVideoScaleType scaleType;
    public float angle;
    public List<ISimpleAnimation> effectList;
    public float alpha = 1;

    public SampleStickerInfo(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setScaleType(SimpleVideoScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setEffectList(List<ISimpleAnimation> effectList) {
        this.effectList = effectList;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}

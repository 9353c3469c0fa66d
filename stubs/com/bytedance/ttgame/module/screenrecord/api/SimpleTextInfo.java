// Stand-in for the vendor game SDK's text sticker: the text, its time, place, size, colour, width,
// font file and alignment.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleTextInfo {
    public final String text;
    public float startTime;
    public float duration;
    public int offsetX;
    public int offsetY;
    public float textSize;
    public String textColor;
    public int textWidth;
    public String fontPath;
    public SimpleTextAlignmentMode textAlignmentModel;

    public SimpleTextInfo(String text) {
        this.text = text;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setTextAlignmentModel(SimpleTextAlignmentMode textAlignmentModel) {
        this.textAlignmentModel = textAlignmentModel;
    }
}

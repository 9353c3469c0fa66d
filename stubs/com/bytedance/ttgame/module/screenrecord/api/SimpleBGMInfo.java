// Stand-in for the vendor game SDK's background music of an edit: the file, the videos it plays
// over (by index; -1 as the end is the last video), its volume and whether it loops.
package com.bytedance.ttgame.module.screenrecord.api;

public class SimpleBGMInfo {
    public final String filePath;
    public int startVideoIndex;
    public int endVideoIndex = -1;
    public float volume = 1;
    public boolean loop;

    public SimpleBGMInfo(String filePath) {
        this.filePath = filePath;
    }

    public SimpleBGMInfo(String filePath, int startVideoIndex, int endVideoIndex, float volume, boolean loop) {
        this.filePath = filePath;
        this.startVideoIndex = startVideoIndex;
        this.endVideoIndex = endVideoIndex;
        this.volume = volume;
        this.loop = loop;
    }

    public void setStartVideoIndex(int startVideoIndex) {
        this.startVideoIndex = startVideoIndex;
    }

    public void setEndVideoIndex(int endVideoIndex) {
        this.endVideoIndex = endVideoIndex;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}

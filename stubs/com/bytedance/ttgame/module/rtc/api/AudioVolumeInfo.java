// Stand-in for the vendor game SDK's volume of one user (0-255).
package com.bytedance.ttgame.module.rtc.api;

public class AudioVolumeInfo {
    private final String uid;
    private final int volume;

    public AudioVolumeInfo(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    public String getUid() {
        return uid;
    }

    public int getVolume() {
        return volume;
    }
}

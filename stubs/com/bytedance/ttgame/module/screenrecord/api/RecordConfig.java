// Stand-in for the vendor game SDK's screen recording settings, read from the game's JSON: the
// picture size, frame rate and bitrate, and whether the microphone is recorded too.
package com.bytedance.ttgame.module.screenrecord.api;

public class RecordConfig {
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    public boolean recordAudio;
}

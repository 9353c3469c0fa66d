// Stand-in for the vendor game SDK's options of a local live recording. The app also gives the
// key-frame interval, the video and audio formats and whether to write the file with the platform
// muxer; no video is written here, so the stand-in keeps only the mode and whether audio is
// recorded.
package com.bytedance.ttgame.module.gamelivesdk.api;

public class GameLiveSdkRecordConfig {
    public final GameLiveRecordMode type;
    public final boolean haveAudio;

    public GameLiveSdkRecordConfig(GameLiveRecordMode type, int keyFrameInsertIntervalMs, boolean haveVideo,
                                   int videoWidth, int videoHeight, long videoBitrate, long videoFps,
                                   boolean videoProfileHigh, boolean haveAudio, long audioSample,
                                   long audioChannel, long audioBitrate, boolean useMediaMuxer) {
        this.type = type;
        this.haveAudio = haveAudio;
    }
}

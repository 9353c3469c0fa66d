// Stand-in for the vendor game SDK's options of a local live recording: the mode, the key-frame
// interval, the video and audio formats, and whether to write the file with the platform muxer.
package com.bytedance.ttgame.module.gamelivesdk.api;

public class GameLiveSdkRecordConfig {
    public final GameLiveRecordMode type;
    public final int keyFrameInsertIntervalMs;
    public final boolean haveVideo;
    public final int videoWidth;
    public final int videoHeight;
    public final long videoBitrate;
    public final long videoFps;
    public final boolean videoProfileHigh;
    public final boolean haveAudio;
    public final long audioSample;
    public final long audioChannel;
    public final long audioBitrate;
    public final boolean useMediaMuxer;

    public GameLiveSdkRecordConfig(GameLiveRecordMode type, int keyFrameInsertIntervalMs, boolean haveVideo,
                                   int videoWidth, int videoHeight, long videoBitrate, long videoFps,
                                   boolean videoProfileHigh, boolean haveAudio, long audioSample,
                                   long audioChannel, long audioBitrate, boolean useMediaMuxer) {
        this.type = type;
        this.keyFrameInsertIntervalMs = keyFrameInsertIntervalMs;
        this.haveVideo = haveVideo;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoBitrate = videoBitrate;
        this.videoFps = videoFps;
        this.videoProfileHigh = videoProfileHigh;
        this.haveAudio = haveAudio;
        this.audioSample = audioSample;
        this.audioChannel = audioChannel;
        this.audioBitrate = audioBitrate;
        this.useMediaMuxer = useMediaMuxer;
    }
}

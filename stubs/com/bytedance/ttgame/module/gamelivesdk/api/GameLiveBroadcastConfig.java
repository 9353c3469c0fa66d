// Stand-in for the vendor game SDK's options of one broadcast. Options left unset stay null. The
// introduction tip and the expanded height belong to the SDK's live panel, which is not rebuilt,
// so the builder takes them without keeping them.
package com.bytedance.ttgame.module.gamelivesdk.api;

public class GameLiveBroadcastConfig {
    public final ScreenOrientation orientation;
    public final GameEngine gameEngine;
    public final VideoCapture videoCaptureType;
    public final AudioCapture audioCaptureType;

    private GameLiveBroadcastConfig(Builder builder) {
        this.orientation = builder.orientation;
        this.gameEngine = builder.gameEngine;
        this.videoCaptureType = builder.videoCaptureType;
        this.audioCaptureType = builder.audioCaptureType;
    }

    public static class Builder {
        private ScreenOrientation orientation;
        private GameEngine gameEngine;
        private VideoCapture videoCaptureType;
        private AudioCapture audioCaptureType;

        public Builder showIntroduceTip(boolean showIntroduceTip) {
            return this;
        }

        public Builder setMaxExpandedHeightDp(int maxExpandedHeightDp) {
            return this;
        }

        public Builder setOrientation(ScreenOrientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setGameEngine(GameEngine gameEngine) {
            this.gameEngine = gameEngine;
            return this;
        }

        public Builder setVideoCaptureType(VideoCapture videoCaptureType) {
            this.videoCaptureType = videoCaptureType;
            return this;
        }

        public Builder setAudioCaptureType(AudioCapture audioCaptureType) {
            this.audioCaptureType = audioCaptureType;
            return this;
        }

        public GameLiveBroadcastConfig build() {
            return new GameLiveBroadcastConfig(this);
        }
    }
}

// Stand-in for the vendor game SDK's voice message set-up.
package com.bytedance.ttgame.module.voice.api;

import java.util.concurrent.TimeUnit;

public class VoiceMessageConfig {
    String voiceStorePath;
    long expireMillis;
    int playMode;
    IFetchVoiceListener fetchVoiceListener;
    IRecordVoiceListener recordVoiceListener;
    IPlayVoiceListener playVoiceListener;

    public static class Builder {
        private final VoiceMessageConfig config = new VoiceMessageConfig();

        public Builder setVoiceStorePath(String path) {
            config.voiceStorePath = path;
            return this;
        }

        public Builder setExpireTime(int time, TimeUnit unit) {
            config.expireMillis = unit.toMillis(time);
            return this;
        }

        public Builder setPlayMode(int playMode) {
            config.playMode = playMode;
            return this;
        }

        public Builder setFetchVoiceListener(IFetchVoiceListener listener) {
            config.fetchVoiceListener = listener;
            return this;
        }

        public Builder setRecordVoiceListener(IRecordVoiceListener listener) {
            config.recordVoiceListener = listener;
            return this;
        }

        public Builder setPlayVoiceListener(IPlayVoiceListener listener) {
            config.playVoiceListener = listener;
            return this;
        }

        public VoiceMessageConfig build() {
            return config;
        }
    }
}

// Stand-in for the vendor game SDK's uploaded voice message.
package com.bytedance.ttgame.module.voice.api;

public class VoiceInfo {
    private final String voiceId;

    public VoiceInfo(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getVoiceId() {
        return voiceId;
    }
}

// Stand-in for the vendor game SDK's final speech recognition result.
package com.bytedance.ttgame.module.asr.api;

public class ASRResult {
    private final String translateResult;
    private final String originalData;
    private final String voiceId;
    private final long voiceTime;

    public ASRResult(String translateResult, String originalData, String voiceId, long voiceTime) {
        this.translateResult = translateResult;
        this.originalData = originalData;
        this.voiceId = voiceId;
        this.voiceTime = voiceTime;
    }

    public String getTranslateResult() {
        return translateResult;
    }

    public String getOriginalData() {
        return originalData;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public long getVoiceTime() {
        return voiceTime;
    }
}

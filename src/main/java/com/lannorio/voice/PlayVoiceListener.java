package com.lannorio.voice;

/**
 * Callback type passed to VoiceAgent.initVoiceMsg for playing voice messages.
 */
public interface PlayVoiceListener {
    void onDownLoadSuccess(String voiceId);

    void onStart(String voiceId);

    /**
     * @param errorInfo JSON with desc, error_code and detailError
     */
    void onError(String errorInfo);

    void onComplete(String voiceId);
}

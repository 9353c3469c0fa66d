package com.lannorio.voice;

/**
 * Callback type passed to VoiceAgent.translateVoiceMsg for the text of a voice message.
 */
public interface TranslateVoiceListener {
    /**
     * @param result JSON with voice_id and message
     */
    void onSuccess(String result);

    /**
     * @param errorInfo JSON with voice_id, error_code, error_desc and detailError
     */
    void onFail(String errorInfo);
}

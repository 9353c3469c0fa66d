package com.lannorio.voice;

/**
 * Callback type passed to VoiceAgent.initVoiceMsg for recording and uploading voice messages.
 */
public interface RecordVoiceListener {
    void onStart();

    void onAudioVolume(double volume);

    /**
     * @param tick the recorder's tick value as a decimal string
     */
    void onTick(String tick);

    void onTickFinish();

    /**
     * @param value the recorder's completion value as a decimal string
     */
    void onComplete(String value);

    /**
     * @param errorInfo JSON with desc, error_code and detailError
     */
    void onError(String errorInfo);

    void onUploadSuccess(String voiceId);
}

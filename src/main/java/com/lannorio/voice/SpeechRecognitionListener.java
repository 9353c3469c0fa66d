package com.lannorio.voice;

/**
 * Callback type passed to ASRAgent.init for speech recognition events. Error and result details
 * arrive as JSON strings.
 */
public interface SpeechRecognitionListener {
    void initSuccess(String extraInfo);

    /**
     * Called when initialisation fails. The name keeps the spelling its callers use.
     * @param errorInfo JSON with error_msg and error_code
     */
    void initFiled(String errorInfo);

    void engineStart(String extraInfo);

    void engineStop(String extraInfo);

    /**
     * @param errorInfo JSON with error_msg and error_code
     */
    void engineError(String errorInfo);

    void startRecordSuccess();

    void startRecordFailed(String errorInfo);

    void stopRecordSuccess();

    void stopRecordFailed(String errorInfo);

    void cancelRecordSuccess();

    void cancelRecordFailed(String errorInfo);

    /**
     * @param result JSON with result and original_data
     */
    void partialResult(String result);

    void volumeLevel(double level);

    void translateResult(String result);

    /**
     * @param result JSON with translate_result, original_data, voice_id and voice_time
     */
    void finalResultSuccess(String result);

    /**
     * @param result the same JSON as finalResultSuccess, plus error_code and error_msg
     */
    void finalResultFailed(String result);
}

// Stand-in for the vendor game SDK's speech recognition callback.
package com.bytedance.ttgame.module.asr.api;

import com.bytedance.ttgame.base.GSDKError;

public interface ISpeechRecognitionListener {
    void initSuccess(String extraInfo);

    void initFiled(GSDKError error);

    void engineStart(String extraInfo);

    void engineStop(String extraInfo);

    void engineError(GSDKError error);

    void startRecordSuccess();

    void startRecordFailed(GSDKError error);

    void stopRecordSuccess();

    void stopRecordFailed(GSDKError error);

    void cancelRecordSuccess();

    void cancelRecordFailed(GSDKError error);

    void partialResult(String result, String originalData);

    void volumeLevel(double level);

    void translateResult(String result);

    void finalResultSuccess(ASRResult result);

    void finalResultFailed(ASRResult result, GSDKError error);
}

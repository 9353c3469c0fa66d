// Stand-in for the vendor game SDK's voice recording callback.
package com.bytedance.ttgame.module.voice.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IRecordVoiceListener {
    void onStart();

    void onAudioVolume(double volume);

    void onTick(long millis);

    void onTickFinish();

    void onComplete(long millis);

    void onError(GSDKError error);

    void onUploadSuccess(VoiceInfo voiceInfo);
}

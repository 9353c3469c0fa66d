// Stand-in for the vendor game SDK's voice fetch callback: the error's code is 0 on success.
package com.bytedance.ttgame.module.voice.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IFetchVoiceListener {
    void onAudioFinishFetchVid(String voiceId, String localPath, GSDKError error);
}

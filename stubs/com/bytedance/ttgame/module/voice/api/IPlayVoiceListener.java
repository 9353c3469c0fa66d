// Stand-in for the vendor game SDK's voice message playback callback.
package com.bytedance.ttgame.module.voice.api;

import com.bytedance.ttgame.base.GSDKError;

import java.io.File;

public interface IPlayVoiceListener {
    void onDownLoadSuccess(String voiceId, File file);

    void onStart(String voiceId);

    void onError(GSDKError error);

    void onComplete(String voiceId);
}

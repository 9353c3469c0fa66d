// Stand-in for the vendor game SDK's voice-to-text callback.
package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IVoiceTranslateListener {
    void onSuccess(String text);

    void onFail(GSDKError error);
}

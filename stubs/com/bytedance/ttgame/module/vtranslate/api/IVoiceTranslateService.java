// Stand-in for the vendor game SDK's voice-to-text module interface.
package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IVoiceTranslateService extends IModuleApi {
    void translate(String voiceId, IVoiceTranslateListener listener);
}

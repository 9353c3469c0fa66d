// Stand-in for the vendor game SDK's asr module interface.
package com.bytedance.ttgame.module.asr.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ISpeechRecognitionService extends IModuleApi {
    void init(ASRInitConfig config);

    void startRecord();

    void stopRecord();

    void cancelRecord();

    void unInit();
}

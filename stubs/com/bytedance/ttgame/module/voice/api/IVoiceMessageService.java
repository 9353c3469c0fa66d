// Stand-in for the vendor game SDK's voice message module interface.
package com.bytedance.ttgame.module.voice.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

public interface IVoiceMessageService extends IModuleApi {
    void initWithConfig(Activity activity, VoiceMessageConfig config);

    void beginRecord();

    void endRecordAndUpload();

    void cancelRecord();

    void play(String voiceId);

    void play(List<String> voiceIds);

    void stop();

    void fetchVoiceLocalPathByVid(String voiceId);

    void release();
}

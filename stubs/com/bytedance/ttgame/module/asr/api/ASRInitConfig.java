// Stand-in for the vendor game SDK's speech recognition set-up.
package com.bytedance.ttgame.module.asr.api;

import android.app.Activity;

import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;

public class ASRInitConfig {
    private final int playMode;
    private final ISpeechRecognitionListener listener;

    public ASRInitConfig(Activity activity, int playMode, ISpeechRecognitionListener listener, IPlayVoiceListener playVoiceListener) {
        this.playMode = playMode;
        this.listener = listener;
    }

    public int getPlayMode() {
        return playMode;
    }

    public ISpeechRecognitionListener getListener() {
        return listener;
    }
}

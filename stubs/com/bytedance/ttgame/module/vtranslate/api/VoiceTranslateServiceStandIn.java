// Stand-in implementation of the vendor game SDK's voice-to-text service, whose server is not
// rebuilt here: the text of a voice message is what is said in it, kept beside the voice in the
// voice message stand-in's store.
package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.WavAudio;
import com.bytedance.ttgame.module.voice.api.IVoiceMessageService;
import com.bytedance.ttgame.module.voice.api.VoiceMessageServiceStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VoiceTranslateServiceStandIn implements IVoiceTranslateService {
    public static final int ERROR_UNKNOWN_VOICE = -96;
    public static final int ERROR_NO_TEXT = -97;

    @Override
    public void translate(String voiceId, IVoiceTranslateListener listener) {
        File voice = ((VoiceMessageServiceStandIn) ModuleManager.getService(IVoiceMessageService.class)).voiceFile(voiceId);
        if (voice == null || !voice.isFile()) {
            listener.onFail(new GSDKError(ERROR_UNKNOWN_VOICE, "unknown voice " + voiceId));
            return;
        }
        try {
            listener.onSuccess(new String(Files.readAllBytes(WavAudio.transcriptFile(voice).toPath()), StandardCharsets.UTF_8).trim());
        } catch (IOException e) {
            listener.onFail(new GSDKError(ERROR_NO_TEXT, "nothing is said in voice " + voiceId));
        }
    }
}

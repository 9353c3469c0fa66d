package com.bytedance.ttgame.module.asr.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.asr.api.ASRInitConfig;
import com.bytedance.ttgame.module.asr.api.ASRResult;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.lannorio.rocketcn.Heard;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void microphone() {
        System.clearProperty("gsdk.microphone");
    }

    @Test
    public void initSetsUpTheEnginesMonitorForTheSdkConfigsApp() {
        ModuleManager.getService(ISpeechRecognitionService.class).init(new ASRInitConfig(null, 0, null, null));
        assertTrue(ShadowLog.getLogsForTag("gsdk.SpeechEngine").stream().anyMatch(log -> log.msg.startsWith("monitor for app 10086 ")));
    }

    @Test
    public void aRecordingInWhichNothingIsSaidEndsInAFailedResult() throws Exception {
        File wav = new File(folder.getRoot(), "silence.wav");
        Files.copy(Paths.get("examples/gsdk-data/microphone.wav"), wav.toPath());
        Files.write(new File(folder.getRoot(), "silence.txt").toPath(), new byte[0]);
        System.setProperty("gsdk.microphone", wav.getPath());
        Heard heard = new Heard();
        ISpeechRecognitionService service = ModuleManager.getService(ISpeechRecognitionService.class);
        service.init(new ASRInitConfig(null, 0, heard.of(ISpeechRecognitionListener.class), null));
        service.startRecord();
        service.stopRecord();
        shadowOf(Looper.getMainLooper()).idle();

        Object[] failed = heard.arguments.get(heard.calls.indexOf(heard.named("finalResultFailed").get(0)));
        ASRResult result = (ASRResult) failed[0];
        assertEquals(asList(SpeechRecognitionService.ERROR_NOTHING_RECOGNISED, ""), asList(((GSDKError) failed[1]).getCode(), result.getTranslateResult()));
        assertEquals(0, heard.named("partialResult").size());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gsdk_asr/record/" + result.getVoiceId() + ".wav").isFile());
    }
}

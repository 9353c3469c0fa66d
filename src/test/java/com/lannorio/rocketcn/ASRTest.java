package com.lannorio.rocketcn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannorio.unity.OasisPlayerActivity;
import com.lannorio.voice.ASRAgent;
import com.lannorio.voice.SpeechRecognitionListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ASRTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Heard heard = new Heard();
    private ASRAgent agent;

    @Before
    public void start() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        agent = ASRAgent.getInstance();
    }

    @After
    public void microphone() {
        System.clearProperty("gsdk.microphone");
    }

    private static JSONObject json(String call) throws Exception {
        return new JSONObject(call.substring(call.indexOf('[') + 1, call.length() - 1));
    }

    @Test
    public void whatIsSaidIsRecognisedWordByWordThenWhole() throws Exception {
        agent.init("{\"play_mode\": 2}", heard.of(SpeechRecognitionListener.class));
        agent.startRecord();
        shadowOf(Looper.getMainLooper()).idle();
        agent.stopRecord();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("gsdk_asr_service").stream().anyMatch(log -> log.msg.equals("init, play mode 2")));
        assertEquals(asList("initSuccess[Init Engine Success]", "startRecordSuccess[]", "volumeLevel[21.2]", "stopRecordSuccess[]",
                "translateResult[hello from the oasis]"), asList(heard.calls.get(0), heard.calls.get(1), heard.calls.get(3),
                heard.calls.get(8), heard.calls.get(10)));
        for (int i = 4; i < 8; i++) {
            String words = String.join(" ", asList("hello", "from", "the", "oasis").subList(0, i - 3));
            assertTrue(heard.calls.get(i).startsWith("partialResult[{\"result\":\"" + words + "\",\"original_data\":"));
        }
        assertTrue(heard.calls.get(9).startsWith("finalResultSuccess[{\"translate_result\":\"hello from the oasis\",\"original_data\":"));
        assertTrue(heard.calls.get(9).contains("[{\"text\":\"hello from the oasis\"}]"));
    }

    @Test
    public void failuresReachTheListener() throws Exception {
        agent.init("play_mode=2", heard.of(SpeechRecognitionListener.class));
        agent.stopRecord();
        agent.startRecord();
        agent.cancelRecord();
        System.clearProperty("gsdk.data");
        agent.startRecord();
        File wav = new File(folder.getRoot(), "said.wav");
        Files.copy(Paths.get("examples/gsdk-data/microphone.wav"), wav.toPath());
        System.setProperty("gsdk.microphone", wav.getPath());
        agent.startRecord();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("initSuccess[Init Engine Success]", heard.calls.get(0));
        assertEquals(-10007, json(heard.calls.get(1)).getInt("error_code"));
        assertEquals(asList("startRecordSuccess[]", "cancelRecordSuccess[]"), asList(heard.calls.get(2), heard.calls.get(3)));
        assertEquals(asList("startRecordFailed", -10006, "ASR errorCode = -703"), asList(heard.calls.get(4).split("\\[")[0],
                json(heard.calls.get(4)).getInt("error_code"), json(heard.calls.get(4)).getString("error_msg")));
        assertEquals(-10005, json(heard.named("engineError").get(0)).getInt("error_code"));
        assertEquals(asList(4, 0), asList(heard.named("partialResult").size(), heard.named("finalResultSuccess").size()));
    }
}

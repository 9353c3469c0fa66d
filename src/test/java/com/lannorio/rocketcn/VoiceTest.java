package com.lannorio.rocketcn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannorio.unity.OasisPlayerActivity;
import com.lannorio.voice.FetchVoiceListener;
import com.lannorio.voice.PlayVoiceListener;
import com.lannorio.voice.RecordVoiceListener;
import com.lannorio.voice.TranslateVoiceListener;
import com.lannorio.voice.VoiceAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    @Rule
    public TemporaryFolder store = new TemporaryFolder();
    private final Heard heard = new Heard();
    private VoiceAgent agent;

    @Before
    public void start() throws Exception {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        agent = VoiceAgent.getInstance();
        agent.initVoiceMsg(new JSONObject().put("store_path", store.getRoot().getPath()).toString(),
                heard.of(RecordVoiceListener.class), heard.of(PlayVoiceListener.class), heard.of(FetchVoiceListener.class));
    }

    private static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aRecordedVoiceIsUploadedPlayedFetchedAndTranslated() {
        agent.beginRecordVoiceMsg();
        pass(1500);
        agent.endRecordAndUpload();
        agent.playOneMsg("voice_1");
        pass(1500);
        agent.fetchVoiceLocalPathByVid("voice_1");
        agent.translateVoiceMsg("voice_1", heard.of(TranslateVoiceListener.class));
        assertEquals(asList("onStart[]", "onAudioVolume[21.2]", "onTick[1000]", "onComplete[1500]", "onUploadSuccess[voice_1]",
                "onDownLoadSuccess[voice_1]", "onStart[voice_1]", "onComplete[voice_1]",
                "onAudioFinishFetchVid[voice_1, , " + new File(store.getRoot(), "voice_1.wav") + ", ]",
                "onSuccess[{\"voice_id\":\"voice_1\",\"message\":\"hello from the oasis\"}]"), heard.calls);
    }

    @Test
    public void aRecordingEndsWithTheSoundAndUnknownVoicesFail() throws Exception {
        agent.cancelRecord();
        agent.beginRecordVoiceMsg();
        pass(3000);
        agent.playMultiMsg("{\"voice_list\": [\"voice_7\", \"voice_1\"]}");
        agent.fetchVoiceLocalPathByVid("voice_7");
        agent.translateVoiceMsg("voice_7", heard.of(TranslateVoiceListener.class));
        System.clearProperty("gsdk.data");
        agent.beginRecordVoiceMsg();
        assertEquals(asList("onTickFinish[]", "onComplete[2500]", "onUploadSuccess[voice_1]", "onStart[voice_1]",
                "onAudioFinishFetchVid[voice_7, , , no voice voice_7 in the store]"),
                asList(heard.calls.get(6), heard.calls.get(7), heard.calls.get(8), heard.calls.get(11), heard.calls.get(12)));
        int[] codes = {-93, -94, -96, -91};
        int[] at = {0, 9, 13, 14};
        for (int i = 0; i < codes.length; i++) {
            String error = heard.calls.get(at[i]);
            assertEquals(error, codes[i], new JSONObject(error.substring(error.indexOf('[') + 1, error.length() - 1)).getInt("error_code"));
        }
    }
}

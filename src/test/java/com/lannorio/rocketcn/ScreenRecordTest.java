package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.lannorio.screenrecord.IResultListener;
import com.lannorio.screenrecord.ScreenRecordAgent;
import com.lannorio.screenrecord.ScreenRecordListener;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {
    private final List<String> heard = new ArrayList<>();
    private final ScreenRecordAgent agent = ScreenRecordAgent.getInstance();

    @Before
    public void start() {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        agent.setScreenRecordListener(record(ScreenRecordListener.class, heard));
    }

    /** Starts a recording with the config; gives its tag ("" when it did not start). */
    private String startRecording(String config) {
        agent.startScreenRecord(config);
        GSdkStart.idle();
        return heard.remove(0).replace("onStartRecord", "").trim();
    }

    private JSONObject video(String tag) throws Exception {
        agent.getRecordSourceVideo(tag, record(IResultListener.class, heard));
        GSdkStart.idle();
        return json(heard.remove(heard.size() - 1));
    }

    @Test
    public void aRecordingRunsUntilStoppedAndKeepsItsSettings() throws Exception {
        assertTrue(agent.isSupported());
        String tag = startRecording("{\"width\":1280,\"height\":720,\"frameRate\":30,\"bitrate\":4000000}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3000, agent.fetchCurrentRecordingDuration());
        agent.setRecordBitrate(9000000, 1000000, 6000000);
        assertEquals(-94, video(tag).getJSONObject("gsdkError").getInt("code"));
        agent.stopScreenRecord();
        GSdkStart.idle();
        JSONObject result = json(heard.remove(0));
        assertEquals(tag + " 3000 0", result.getString("videoTag") + " " + result.getLong("duration") + " " + result.getJSONObject("gsdkError").getInt("code"));
        JSONObject video = video(tag);
        assertEquals("1280 6000000", video.getJSONObject("config").getInt("width") + " " + video.getInt("bitrate"));
        assertEquals(0, agent.fetchCurrentRecordingDuration());
    }

    @Test
    public void theMicrophoneNeedsItsPermissionAndOnlyOneRecordingRuns() throws Exception {
        String audio = "{\"recordAudio\":true}";
        assertEquals("", startRecording(audio));
        assertEquals(-93, json(heard.remove(0)).getJSONObject("gsdkError").getInt("code"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String tag = startRecording(audio);
        assertEquals("", startRecording(audio));
        assertEquals(-91, json(heard.remove(0)).getJSONObject("gsdkError").getInt("code"));
        agent.stopScreenRecord();
        agent.stopScreenRecord();
        GSdkStart.idle();
        assertEquals(tag, json(heard.remove(0)).getString("videoTag"));
        assertEquals(-92, json(heard.remove(0)).getJSONObject("gsdkError").getInt("code"));
        assertEquals(-94, video("record_none").getJSONObject("gsdkError").getInt("code"));
    }
}

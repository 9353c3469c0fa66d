package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannorio.channel.ChannelAgent;
import com.lannorio.screenrecord.HighLightVideoAgent;
import com.lannorio.screenrecord.IProgressResultListener;
import com.lannorio.screenrecord.IResultListener;
import com.lannorio.screenrecord.IResultListenerV2;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HighlightUploadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> heard = new ArrayList<>();
    private final HighLightVideoAgent agent = HighLightVideoAgent.getInstance();
    private final IResultListener result = record(IResultListener.class, heard);
    private final IProgressResultListener progress = record(IProgressResultListener.class, heard);

    @Before
    public void start() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
    }

    private JSONObject last() throws Exception {
        GSdkStart.idle();
        return json(heard.remove(heard.size() - 1));
    }

    private static int code(JSONObject answer) throws Exception {
        return answer.has("gsdkError") ? answer.getJSONObject("gsdkError").getInt("code") : answer.getInt("code");
    }

    /** A task whose 20000-byte video is made. */
    private String madeTask(String aliasId) throws Exception {
        String id = HighlightTest.task(agent, folder, aliasId);
        agent.postRecordProcess("{\"taskId\":\"" + id + "\"}", progress);
        last();
        heard.clear();
        return id;
    }

    @Test
    public void anUploadGoesAtTheSpeedSetCanPauseAndJoinsTheUsersList() throws Exception {
        ChannelAgent.getInstance().login("{}");
        String id = madeTask("hl-7");
        assertTrue(agent.setUploadMaxSpeed(8, id));
        agent.saveToServer(id, progress);
        GSdkStart.idle();
        assertTrue(agent.pauseTaskWithTaskId(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(asList("onProgress 0.4096"), heard);
        assertFalse(agent.pauseTaskWithTaskId(id));
        agent.setUploadMaxSpeed(0, id);
        assertTrue(agent.resumeTaskWithTaskId(id));
        assertEquals(0, code(last()));
        agent.fetchUserVideoList("{\"count\":5}", record(IResultListenerV2.class, heard));
        JSONObject videos = last();
        assertEquals("1 hl-7 20000", videos.getInt("total") + " " + videos.getJSONArray("videos").getJSONObject(0).getString("aliasId")
                + " " + videos.getJSONArray("videos").getJSONObject(0).getLong("size"));
        agent.deleteVideoRecord("{\"aliasId\":\"hl-7\"}", result);
        agent.deleteVideoRecord("{\"aliasId\":\"hl-7\"}", result);
        assertEquals(-109, code(last()));
        assertEquals(0, code(last()));
        assertTrue(agent.deleteLocalFile("hl-7"));
        assertFalse(agent.deleteLocalFile("hl-7"));
        assertTrue(agent.deleteTaskWithTaskId(id));
        assertFalse(agent.deleteTaskWithTaskId(id));
    }

    @Test
    public void anUploadNeedsASignedInUserAndAMadeVideo() throws Exception {
        String id = madeTask("hl-8");
        agent.saveToServer(id, progress);
        assertEquals(-10, code(last()));
        agent.fetchUserVideoList("{}", record(IResultListenerV2.class, heard));
        assertTrue(heard.remove(0).startsWith("onFail"));
        ChannelAgent.getInstance().login("{}");
        String unmade = HighlightTest.task(agent, folder, "hl-9");
        agent.saveToServer(unmade, progress);
        assertEquals(-106, code(last()));
    }

    @Test
    public void otherPlayersVideosComeFromTheServersList() throws Exception {
        agent.fetchOtherVideoList(101, "r1", 1, "", "", 1, result);
        JSONObject page = last().getJSONObject("videoInfoData");
        assertEquals("hl-1 hl-1 true", page.getJSONArray("videos").getJSONObject(0).getString("aliasId") + " " + page.getString("nextId") + " " + page.getBoolean("hasMore"));
        agent.fetchOtherVideoList(101, "r1", 1, "2026-12-02", "", 5, result);
        JSONArray since = last().getJSONObject("videoInfoData").getJSONArray("videos");
        assertEquals("1 hl-2", since.length() + " " + since.getJSONObject(0).getString("aliasId"));
        agent.fetchVideoListWithAliasIds(101, "r1", "[\"hl-1\",\"hl-3\",\"hl-404\"]", result);
        assertEquals(2, last().getJSONArray("data").length());
        agent.queryShareInfo("s-2", 7, "r1", "{}", result);
        assertEquals("Clutch", new JSONObject(last().getString("info")).getString("title"));
        agent.queryShareInfo("s-9", 7, "r1", "{}", result);
        assertEquals(-109, code(last()));
    }
}

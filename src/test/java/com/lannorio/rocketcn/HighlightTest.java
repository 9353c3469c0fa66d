package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lannorio.screenrecord.HighLightVideoAgent;
import com.lannorio.screenrecord.IProgressResultListener;
import com.lannorio.screenrecord.IResultListener;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HighlightTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> heard = new ArrayList<>();
    private final HighLightVideoAgent agent = HighLightVideoAgent.getInstance();
    private final IResultListener result = record(IResultListener.class, heard);
    private final IProgressResultListener progress = record(IProgressResultListener.class, heard);

    private JSONObject last() throws Exception {
        GSdkStart.idle();
        return json(heard.remove(heard.size() - 1));
    }

    /** A task for a new alias id, from a recorded video with two named ranges and one picture on disk. */
    static String task(HighLightVideoAgent agent, TemporaryFolder folder, String aliasId) throws Exception {
        File video = folder.newFile(aliasId + ".mp4");
        Files.write(video.toPath(), new byte[20000]);
        return agent.generateHighlightTask("{\"aliasId\":\"" + aliasId + "\",\"videoPath\":\"" + video + "\",\"trackId\":\"track-42\",\"ranges\":["
                + "{\"startTime\":3,\"endTime\":9,\"highlightName\":\"Triple kill\"},{\"startTime\":20,\"endTime\":26}],"
                + "\"pictures\":[\"" + folder.newFile(aliasId + ".png") + "\",\"/no/picture.png\"]}");
    }

    @Test
    public void aTasksHighlightVideoIsMadeFromItsRecording() throws Exception {
        String id = task(agent, folder, "hl-7");
        agent.hasKeyMoment("hl-7", result);
        JSONObject moments = last();
        assertEquals("[\"Triple kill\"] 2", moments.getJSONArray("templateExtras") + " " + moments.getJSONArray("rangeList").length());
        agent.hasPictureList("hl-7", result);
        assertEquals("[\"hl-7.png\"]", last().getJSONArray("pictureNameList").toString());
        agent.hasCollection("hl-7", result);
        assertFalse(last().getBoolean("result"));
        assertEquals("track-42", agent.getReplayTrackIdForTask(id));

        agent.postRecordProcess("{\"taskId\":\"" + id + "\"}", progress);
        JSONObject made = last();
        assertEquals("onProgress 1.0", heard.remove(0));
        assertEquals(20000, new File(made.getString("videoPath")).length());
        agent.hasCollection("hl-7", result);
        assertEquals(2, last().getJSONArray("collectionList").length());
        agent.queryVideoProgress(id, result);
        assertEquals(1.0, last().getDouble("progress"), 0);
    }

    @Test
    public void onlyPendingTasksAreMadeAndBadRequestsAreAnswered() throws Exception {
        String done = task(agent, folder, "hl-1"), pending = task(agent, folder, "hl-2");
        assertEquals("", agent.generateHighlightTask("{\"aliasId\":\"hl-3\",\"videoPath\":\"/no/video.mp4\"}"));
        agent.postRecordProcess("{\"taskId\":\"" + done + "\"}", progress);
        last();
        heard.clear();
        assertEquals("[\"" + pending + "\"]", agent.fetchLastPendingHighlightVideos(progress));
        assertEquals(pending, last().getString("taskId"));
        heard.clear();
        agent.postRecordProcess("{bad", progress);
        assertEquals(-105, last().getJSONObject("gsdkError").getInt("code"));
        agent.postRecordProcess("{\"taskId\":\"highlight_0\"}", progress);
        agent.hasKeyMoment("hl-0", result);
        agent.queryVideoProgress("highlight_0", result);
        GSdkStart.idle();
        assertEquals(3, heard.size());
        for (String answer : heard) {
            assertEquals(-104, json(answer).getJSONObject("gsdkError").getInt("code"));
        }
        assertEquals("", agent.getReplayTrackIdForTask("highlight_0"));
    }
}

package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lannorio.screenrecord.IProgressResultListener;
import com.lannorio.screenrecord.SimpleProcessVideoAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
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
public class VideoProcessTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> heard = new ArrayList<>();
    private final SimpleProcessVideoAgent agent = SimpleProcessVideoAgent.getInstance();
    private final IProgressResultListener listener = record(IProgressResultListener.class, heard);
    private String video, image;

    @Before
    public void files() throws Exception {
        video = folder.newFile("v.mp4").getPath();
        Files.write(new File(video).toPath(), new byte[] {1, 2, 3, 4});
        image = folder.newFile("s.png").getPath();
    }

    /** The result of the edit that the agent took as json, after its progress. */
    private JSONObject edit(String json) throws Exception {
        String task = json.contains("ranges") ? agent.simpleClipVideo(json, listener)
                : json.contains("stickerInfo\"") ? agent.simpleAddSticker(json, listener)
                : json.contains("stickerInfoList") ? agent.lightProcess(json, listener) : agent.simpleAddBGM(json, listener);
        GSdkStart.idle();
        JSONObject result = json(heard.remove(heard.size() - 1));
        assertEquals(task, result.getString("taskId"));
        return result;
    }

    private static int code(JSONObject result) throws Exception {
        return result.getJSONObject("gsdkError").getInt("code");
    }

    @Test
    public void aClipWritesAnOutputForEachRange() throws Exception {
        JSONObject result = edit("{\"videoPath\":\"" + video + "\",\"ranges\":[{\"startTime\":0,\"endTime\":2},{\"startTime\":5,\"endTime\":8}]}");
        assertEquals(asList("onProgress 0.5", "onProgress 1.0"), heard);
        JSONArray outputs = result.getJSONArray("outputPaths");
        assertEquals(2, outputs.length());
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File(outputs.getString(1)).toPath()));
    }

    @Test
    public void anEditWithAMissingFileOrABadPartIsRefused() throws Exception {
        String v = "{\"filePath\":\"" + video + "\"}";
        assertEquals(-101, code(edit("{\"videoPath\":\"" + video + "\",\"ranges\":[{\"startTime\":6,\"endTime\":2}]}")));
        assertEquals(-101, code(edit("{\"videoPath\":\"" + video + "\",\"stickerInfo\":[{\"imagePath\":\"" + image
                + "\",\"effectList\":[{\"effectType\":7,\"startTime\":0,\"duration\":1}]}]}")));
        assertEquals(0, code(edit("{\"videoPath\":\"" + video + "\",\"stickerInfo\":[{\"imagePath\":\"" + image + "\"},{\"text\":\"GG\"}]}")));
        String bgm = "\"bgmInfoList\":[{\"filePath\":\"" + image + "\",\"startVideoIndex\":0,\"endVideoIndex\":%d,\"volume\":1,\"isLoop\":true}]";
        assertEquals(0, code(edit("{\"videoInfoList\":[" + v + "," + v + "]," + String.format(bgm, 1) + ",\"outputInfo\":{\"width\":9,\"height\":9,\"fps\":30}}")));
        assertEquals(-101, code(edit("{\"videoInfoList\":[" + v + "]," + String.format(bgm, 1) + ",\"outputInfo\":{\"outputSizeIndex\":1,\"fps\":30}}")));
        assertEquals(-101, code(edit("{\"outputInfo\":{\"outputSizeIndex\":0,\"fps\":0},\"videoInfoList\":[" + v + "],\"bgmInfoList\":[],\"stickerInfoList\":[]}")));
        assertEquals(-100, code(edit("{\"outputInfo\":{\"outputSizeIndex\":0,\"fps\":24},\"videoInfoList\":[" + v
                + "],\"bgmInfoList\":[],\"stickerInfoList\":[{\"text\":\"GG\",\"fontPath\":\"/no/font.ttf\"}]}")));
        assertEquals(-103, new JSONObject(agent.assetInfoForType(9, "star.png")).getJSONObject("gsdkError").getInt("code"));
    }
}

package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.FileProvider;

import com.lannorio.screenrecord.HighLightVideoAgent;
import com.lannorio.screenrecord.IDownloadListener;
import com.lannorio.screenrecord.IDownloadListenerV2;
import com.lannorio.screenrecord.IResultListenerV3;
import com.lannorio.screenrecord.IResultListenerV4;
import com.lannorio.screenrecord.ITTShareEventListener;
import com.lannorio.screenrecord.ITrafficListener;
import com.lannorio.screenrecord.SimpleProcessVideoAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HighlightShareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> heard = new ArrayList<>();
    private final HighLightVideoAgent agent = HighLightVideoAgent.getInstance();
    private final ITTShareEventListener share = record(ITTShareEventListener.class, heard);
    private ShadowActivity player;
    private File video;

    @Before
    public void start() throws Exception {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        player = shadowOf(Robolectric.buildActivity(OasisPlayerActivity.class).setup().get());
        // The file provider keeps the first test's files directory; each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        video = folder.newFile("clip.mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3, 4});
    }

    private String params(String extra) {
        return "{\"path\":\"file:" + video + "\",\"aid\":\"10086\",\"shareId\":\"s-2\",\"serverId\":101,\"roleId\":\"r1\",\"hashTags\":[\"oasis\",\"clutch\"]" + extra + "}";
    }

    /** Answers the share activity that the app started; gives its intent. */
    private Intent answer(int result) {
        ShadowActivity.IntentForResult started;
        do {
            started = player.getNextStartedActivityForResult();
        } while (started.requestCode != 0x5301);
        player.receiveResult(started.intent, result, null);
        return started.intent;
    }

    @Test
    public void aVideoUrlIsFetchedAndSharedThroughTheChooser() throws Exception {
        agent.shareVideo(params(""), share);
        Intent send = answer(Activity.RESULT_OK).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/* #oasis #clutch", send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(asList(0, 1), asList(json(heard.get(0)).getInt("status"), json(heard.get(1)).getInt("status")));
        assertTrue(json(heard.get(1)).getJSONObject("shareContent").getString("videoPath").endsWith("gsdk_video/share/clip.mp4"));
        assertEquals("onStatus 1", heard.get(2));
        assertEquals(0, json(heard.get(3)).getInt("code"));
    }

    @Test
    public void theBackgroundShareNeedsAnAppThatTakesVideos() throws Exception {
        assertFalse(agent.shareBehindEnable());
        agent.shareVideoBehind(params(",\"text\":\"Look\",\"withAnchor\":true"), share);
        assertEquals(-61, json(heard.remove(2)).getJSONObject("error").getInt("code"));
        ComponentName app = new ComponentName("com.example.video", "com.example.video.Post");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "video/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
        assertTrue(agent.shareBehindEnable());
        agent.shareVideoBehind(params(",\"text\":\"Look\",\"withAnchor\":false"), share);
        assertEquals("Look #oasis #clutch", answer(Activity.RESULT_CANCELED).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(-60, json(heard.get(heard.size() - 1)).getJSONObject("error").getInt("code"));

        agent.shareVideo(params("").replace("clip.mp4", "none.mp4"), share);
        assertEquals("2 -99", json(heard.get(heard.size() - 2)).getInt("status") + " " + json(heard.get(heard.size() - 1)).getInt("code"));
    }

    @Test
    public void downloadsAndMaterialFillTheCacheUntilItIsCleared() throws Exception {
        agent.requestNeedUpdate(record(IResultListenerV3.class, heard));
        agent.downloadMaterial(record(IDownloadListenerV2.class, heard));
        GSdkStart.idle();
        agent.requestNeedUpdate(record(IResultListenerV3.class, heard));
        assertEquals(asList("onResult true 36", "onProgress 0.5", "onProgress 1.0", "onSuccess", "onResult false 0"), heard);
        heard.clear();
        assertEquals(16, new JSONObject(SimpleProcessVideoAgent.getInstance().assetInfoForType(0, "star.png")).getInt("size"));

        String id = agent.obtainDownloadHandler("{\"url\":\"file:" + video + "\",\"aliasId\":\"hl-5\"}");
        String bad = agent.obtainDownloadHandler("{\"url\":\"file:/no/video.mp4\"}");
        agent.handlerSubscribe(id, record(IDownloadListener.class, heard));
        agent.handlerSubscribe(bad, record(IDownloadListener.class, heard));
        agent.handlerStart(id);
        agent.handlerStart(bad);
        GSdkStart.idle();
        assertEquals("onProgress onSuccess onFailed", heard.get(0).split(" ")[0] + " " + heard.get(1).split(" ")[0] + " " + heard.get(2).split(" ")[0]);
        assertEquals("done 4", new JSONObject(agent.handlerQueryDownloadInfo(id)).getString("status") + " " + json(heard.get(1)).getInt("size"));
        agent.getWebTraffic("file:" + video, 0, record(ITrafficListener.class, heard));
        agent.getWebTraffic("file:/no/video.mp4", 1, record(ITrafficListener.class, heard));
        assertEquals(asList("onResult true " + 4 / 1048576f, "onResult false 0.0"), heard.subList(3, 5));

        agent.calculateCacheSize(record(IResultListenerV4.class, heard));
        agent.handlerDelete(id);
        agent.clearCache();
        agent.calculateCacheSize(record(IResultListenerV4.class, heard));
        assertEquals(asList("onResult 41", "onDeleted", "onResult 0"), asList(heard.get(5), heard.get(6).split(" ")[0], heard.get(7)));
        assertEquals(-103, new JSONObject(SimpleProcessVideoAgent.getInstance().assetInfoForType(0, "star.png")).getJSONObject("gsdkError").getInt("code"));
    }
}

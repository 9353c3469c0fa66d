package com.bytedance.ttgame.module.rn;

import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RNEngineServiceTest {
    private final List<String> heard = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private IRNEngineService engine;
    private Activity activity;

    @Before
    public void startTheSdk() throws Exception {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        activity = start(true);
        engine = ModuleManager.getService(IRNEngineService.class);
        server.start();
    }

    @After
    public void stopTheServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main thread until the condition holds (answers of the network come on it). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void bundlesComeFromTheServerAndPagesOpenOnTheEngine() throws Exception {
        engine.setCommonPackage("common");
        engine.setPrelodPackage(new ArrayList<>(asList("event", "nope")));
        engine.initBundlePackages(activity);
        engine.updateLocalBundleVersion(record(BundleVersionCallback.class, heard));
        JSONObject versions = new JSONObject(engine.getAllBundleVersions());
        assertEquals("1.0.0", versions.getString("common"));
        assertEquals("2.0.1", versions.getString("event"));
        assertFalse(versions.has("nope"));
        assertEquals(1, heard.size());

        Bundle page = new Bundle();
        page.putString("url", "gumiho://open?bundle=event&module_name=Rank");
        engine.openPage(activity, page);
        assertEquals("page", engine.getOpenWindowList().get(engine.getOpenWindowList().size() - 1).type);
        assertTrue(engine.isRNSupported());
    }

    @Test
    public void requestsAndPrefetchesGoOutOverHttp() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        server.enqueue(new MockResponse().setBody("news"));
        engine.sendRequest(server.url("/api").toString(), "POST", Map.of("a", "1"), Map.of("X-Token", "t"), "", 0,
                record(CommonHttpRequestListener.class, heard));
        RecordedRequest post = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("a=1", post.getBody().readUtf8());
        assertEquals("t", post.getHeader("X-Token"));
        assertEquals("3.11.0", post.getRequestUrl().queryParameter("gumiho_version"));
        until(() -> heard.size() == 1);

        engine.preFetchData(7, server.url("/news").toString());
        assertEquals("/news", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        engine.sendRequest("", "GET", null, null, null, 0, record(CommonHttpRequestListener.class, heard));
        engine.sendRequest("not a url", "GET", Map.of(), null, null, 0, record(CommonHttpRequestListener.class, heard));
        until(() -> heard.size() == 3);
        assertEquals(asList("onSuccess {\"ok\":1}", "onError url is empty", "onFail network request error bad url: not a url?"), heard);
    }

    @Test
    public void emulatorAndStoreRegionsAreTheDevicesAndTheUsers() {
        assertEquals(0, engine.isEmulator());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("ReactKVConfig", 0).getInt("isEmulator", -1));
        SpUtil.setSharedPreferences("store-country-code", "JP", activity);
        SpUtil.setSharedPreferences("store-country-code-src", "did", activity);
        assertEquals("JP", engine.getStoreRegionDevice(activity));
        SpUtil.setSharedPreferences("store-country-code", "US", activity);
        SpUtil.setSharedPreferences("store-country-code-src", "user", activity);
        assertEquals("JP", engine.getStoreRegionDevice(activity));
        assertEquals("CN", engine.getStoreRegionUser());
    }
}

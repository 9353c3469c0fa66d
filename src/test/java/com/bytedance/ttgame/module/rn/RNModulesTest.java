package com.bytedance.ttgame.module.rn;

import static com.bytedance.ttgame.module.rn.RNEngineServiceTest.until;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.market.UnityRegisterManager;
import com.bytedance.ttgame.module.rn.modules.IRNCallback;
import com.bytedance.ttgame.module.rn.modules.RNEnvironment;
import com.bytedance.ttgame.module.rn.modules.RNShare;
import com.bytedance.ttgame.module.rn.modules.RNUtilModule;
import com.bytedance.ttgame.module.rn.modules.RNUtils;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.lannorio.rocketcn.GSdkStart;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class RNModulesTest {
    private final List<String> heard = new ArrayList<>();
    private final Map<Class<?>, Object> modules = new HashMap<>();
    private Activity activity;

    /** The modules that the engine's packages create for a page's React context on the activity. */
    @Before
    public void createTheModules() {
        activity = start(true);
        ReactApplicationContext context = new ReactApplicationContext(activity);
        context.onHostResume(activity);
        for (Object reactPackage : ModuleManager.getService(IRNEngineService.class).getReactPackages()) {
            for (Object module : ((ReactPackage) reactPackage).createNativeModules(context)) {
                modules.put(module.getClass(), module);
            }
        }
    }

    /** Calls an AndroidUtil method as the JS side does; gives the JSON that its callback got. */
    private String js(String method, String request) throws Exception {
        List<String> answers = new ArrayList<>();
        RNUtilModule util = (RNUtilModule) modules.get(RNUtilModule.class);
        RNUtilModule.class.getMethod(method, String.class, com.facebook.react.bridge.Callback.class)
                .invoke(util, request, (com.facebook.react.bridge.Callback) args -> answers.add(String.valueOf(args[0])));
        until(() -> answers.size() == 1);
        return answers.get(0);
    }

    private JSONObject answer(String method, String request) throws Exception {
        return new JSONObject(js(method, request));
    }

    @Test
    public void androidUtilAnswersTheJsSideThroughItsCallbacks() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("pong"));
        UnityRegisterManager.addOnUnityRegisterUpdateListener(record(IUnityNotificationListener.class, heard));

        assertEquals("toast success", answer("toast", "hi").getString("data"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals("request is empty", answer("toast", "").getString("message"));
        String secret = answer("aesEncrypt", "{\"need_encrypt_data\":\"gold 5\"}").getJSONObject("data").getString("encrypt_data");
        assertEquals("gold 5", answer("aesDecrypt", "{\"need_decrypt_data\":\"" + secret + "\"}").getJSONObject("data").getString("decrypt_data"));
        assertEquals("0", answer("getEnv", "").getJSONObject("data").getString("hostLoaction"));
        assertEquals(false, answer("isEmulator", "").getBoolean("data"));
        assertEquals("CN", answer("getCommonParams", "").getJSONObject("data").getString("store_region_user"));
        assertEquals("pong", js("getRequest", "{\"url\":\"" + server.url("/ping") + "\",\"type\":\"get\"}"));
        assertEquals("request is empty", answer("getRequest", "{").getString("message"));
        js("trackEvent", "{\"eventName\":\"rn_open\",\"params\":{\"page\":\"shop\"}}");
        assertTrue(GSdkStart.sdkLog().contains("event rn_open {\"page\":\"shop\"}"));
        ((RNUtilModule) modules.get(RNUtilModule.class)).sendMessageToUnity("{\"action\":\"buy\",\"params\":\"{\\\"id\\\":3}\"}", args -> { });
        until(() -> heard.size() == 1);
        assertTrue(heard.get(0).startsWith("OnUnityRegisterUpdateListener"));
        server.shutdown();
    }

    @Test
    public void theFrameworksModulesAnswerThroughTheirCallbacks() throws Exception {
        IRNCallback callback = record(IRNCallback.class, heard);
        ((RNEnvironment) modules.get(RNEnvironment.class)).isEmulator(callback);
        ((RNUtils) modules.get(RNUtils.class)).sendMessageToUnity("", null, "", activity, callback);
        ((RNUtils) modules.get(RNUtils.class)).openUrl("gumiho://open?bundle=event", activity, callback);
        ((RNShare) modules.get(RNShare.class)).shareContent(null, true, activity, callback);
        ((RNShare) modules.get(RNShare.class)).share(new HashMap<>(Map.of("title", "Join", "url", "https://example.com/j")), activity, callback);
        GSdkStart.idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);

        assertEquals(asList("onSuccess {isEmulator=false, brand=}", "onError -1 action is null", "onSuccess 1",
                "onError -2 content is null"), heard.subList(0, 4));
        assertEquals("onSuccess {channel=null}", heard.get(4));
    }

    @Test
    public void openWebViewAnswersTheJsSide() throws Exception {
        assertEquals(0, answer("openWebView", "{\"title\":\"Event\",\"url\":\"https://example.com/e\"}").getInt("code"));
    }

    @Test
    public void rnUtilsOpenWebViewAnswersWithAndWithoutAUrl() {
        IRNCallback callback = record(IRNCallback.class, heard);
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "Event");
        ((RNUtils) modules.get(RNUtils.class)).openWebView(params, activity, callback);
        params.put("url", "https://example.com/e");
        ((RNUtils) modules.get(RNUtils.class)).openWebView(params, activity, callback);
        assertEquals(asList("onError -1 openWebViewFail", "onSuccess true"), heard);
    }

    @Test
    public void rnUtilsGivesTheEnginesDeviceLevel() {
        IRNCallback callback = record(IRNCallback.class, heard);
        ((RNUtils) modules.get(RNUtils.class)).getDeviceLevel(callback);
        ModuleManager.getService(IRNEngineService.class).setDeviceLevel("high");
        ((RNUtils) modules.get(RNUtils.class)).getDeviceLevel(callback);
        assertEquals(asList("onSuccess default", "onSuccess high"), heard);
    }
}

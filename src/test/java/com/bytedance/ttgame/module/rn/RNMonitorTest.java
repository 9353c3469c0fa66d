package com.bytedance.ttgame.module.rn;

import static com.bytedance.ttgame.module.rn.RNEngineServiceTest.until;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.sdkLog;
import static com.lannorio.rocketcn.GSdkStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.react.framework.monitor.RNMonitorUtils;
import com.bytedance.react.framework.wschannel.WsChannelMsgUtils;
import com.bytedance.ttgame.gsdksync.SyncChannelManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.lannorio.rn.RNAgent;
import com.lannorio.rn.UpdateConfigListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class RNMonitorTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void reportsReachTheMonitorTheServerAndTheSyncChannel() throws Exception {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        Activity activity = start(true);
        MockWebServer server = new MockWebServer();
        ChannelConstants.GSDK_SERVER_URL = server.url("/").toString();
        ReactEngineBaseService.getInstance().checkupdate("event", true, false);

        RNMonitorUtils.rnLoadFailMonitor(3, "boom");
        assertTrue(sdkLog().contains("monitor rn_load_status_error category {\"status\":1,\"error_code\":3} metric null extra "
                + "{\"extra\":{\"error_code\":3,\"error_msg\":\"boom\",\"device_id\":\"" + ModuleManager.getService(IMainInternalService.class).getDeviceId() + "\"}}"));

        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        RNMonitorUtils.reportOpenUrlToServer("gumiho://open?bundle=event", "event", "0.0", "1");
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/gumiho/api/v2/10086/local_msg/report", report.getRequestUrl().encodedPath());
        String packages = new JSONObject(report.getBody().readUtf8()).getString("bundle_packages");
        assertEquals("2.0.1", new JSONArray(packages).getJSONObject(0).getString("bundle_version"));
        until(() -> ShadowLog.getLogsForTag("reportOpenUrlToServer").size() == 1);
        assertEquals("onResponse:{\"code\":0}", ShadowLog.getLogsForTag("reportOpenUrlToServer").get(0).msg);

        ((AccountServiceStandIn) ModuleManager.getService(IAccountService.class)).authLogin(null, 1, record(IAccountCallback.class, heard));
        RNAgent.getInstance().updateGameConfig("{\"roleId\":\"r1\",\"serverId\":\"s9\"}", record(UpdateConfigListener.class, heard));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        WsChannelMsgUtils.sendGumihoResourceReportMsg();
        assertEquals("/gsdk/report/10086", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());

        List<String> frames = new ArrayList<>();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            public void onMessage(WebSocket socket, ByteString bytes) {
                frames.add(bytes.utf8());
            }
        }));
        activity.getSharedPreferences("ReactKVConfig", 0).edit().putString("KVString", "{\"frontierEnabled\":true}").commit();
        System.setProperty("gsdk.sync", server.url("/sync").toString().replace("http", "ws"));
        until(() -> SyncChannelManager.getInstance().isConnected());
        WsChannelMsgUtils.sendGumihoResourceReportMsg();
        until(() -> frames.size() == 1);
        assertEquals("r1", new JSONObject(frames.get(0)).getString("role_id"));
        System.clearProperty("gsdk.sync");
        server.shutdown();
    }
}

package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.lannorio.rn.ConfigLoadListener;
import com.lannorio.rn.NotificationListener;
import com.lannorio.rn.OpenMarketUrlListener;
import com.lannorio.rn.QueryNotifyListener;
import com.lannorio.rn.RNAgent;
import com.lannorio.rn.UpdateConfigListener;
import com.lannorio.rn.WindowOperationListener;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RNTest {
    private final List<String> heard = new ArrayList<>();
    private final RNAgent rn = RNAgent.getInstance();

    @Before
    public void startTheSdk() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        start(true);
    }

    @Test
    public void aPageOpensInAWindowThatTheGameClosesAndItsMessagesReachTheGame() throws Exception {
        rn.registerNotificationListener(record(NotificationListener.class, heard));
        rn.updateGameConfig("{\"roleId\":\"r1\",\"serverId\":\"s9\",\"roleName\":\"Ann\"}", record(UpdateConfigListener.class, heard));
        assertEquals("r1", ModuleManager.getService(IGameSdkConfigService.class).getRoleId());

        OpenMarketUrlListener page = record(OpenMarketUrlListener.class, heard);
        assertTrue(rn.openMarketUrl("{\"url\":\"gumiho://open?bundle=lottery\",\"inGameId\":\"shop\",\"customData\":\"{}\"}", page));
        String window = json(heard.get(1)).getString("windowId");
        JSONArray open = new JSONArray(rn.getOpenedWindowList());
        assertEquals("shop", open.getJSONObject(open.length() - 1).getString("inGameId"));
        rn.hideWindow("shop", record(WindowOperationListener.class, heard));
        assertFalse(new JSONArray(rn.getOpenedWindowList()).getJSONObject(open.length() - 1).getBoolean("isShowing"));
        rn.closeWindow(window, record(WindowOperationListener.class, heard));
        ModuleManager.getService(IRNEngineService.class).sendMessageToGame("reward", Map.of("gems", 5), "shop");

        assertEquals("onClose {\"windowToken\":\"" + window + "\",\"inGameId\":\"shop\"}", heard.get(3));
        assertEquals(asList("onResult true", "onResult true"), asList(heard.get(2), heard.get(4)));
        assertEquals("reward", json(heard.get(5)).getString("action"));
        assertEquals(5, json(heard.get(5)).getJSONObject("params").getInt("gems"));
        assertEquals(0, json(heard.get(0)).getInt("code"));
    }

    @Test
    public void badRequestsAndMissingDataAnswerAsTheAgentSays() throws Exception {
        rn.updateGameConfig("{\"roleName\":\"Ann\"}", record(UpdateConfigListener.class, heard));
        assertFalse(rn.openMarketUrl("{\"url\":\"gumiho://open?bundle=nope\"}", record(OpenMarketUrlListener.class, heard)));
        rn.showWindow("nope", record(WindowOperationListener.class, heard));
        rn.queryActivityNotifyByType("daily", record(QueryNotifyListener.class, heard));
        rn.queryActivityNotifyById("n404", record(QueryNotifyListener.class, heard));
        rn.queryConfigValueByKey("lottery_cost", record(ConfigLoadListener.class, heard));
        rn.queryConfigValueByKey("missing", record(ConfigLoadListener.class, heard));
        System.clearProperty("gsdk.data");
        rn.queryActivityNotifyByType("daily", record(QueryNotifyListener.class, heard));

        assertEquals(-3200001, json(heard.get(0)).getInt("code"));
        assertEquals(asList("onResult false", "onFailed", "onSuccess 120", "onFailed"), asList(heard.get(1), heard.get(3), heard.get(4), heard.get(5)));
        assertEquals("n1", new JSONArray(heard.get(2).substring("onSuccess ".length())).getJSONObject(0).getString("notify_id"));
        assertEquals(6, heard.size());
    }
}

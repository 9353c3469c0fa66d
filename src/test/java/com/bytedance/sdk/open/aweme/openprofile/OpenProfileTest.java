package com.bytedance.sdk.open.aweme.openprofile;

import static com.bytedance.sdk.open.aweme.openprofile.CardServer.request;
import static com.bytedance.sdk.open.aweme.openprofile.CardServer.until;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.ProfileCallback;
import com.bytedance.sdk.open.aweme.openprofile.model.CardType;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.OpenProfileModel;
import com.bytedance.sdk.open.aweme.openprofile.ui.DouyinCardActivity;
import com.bytedance.sdk.open.aweme.utils.Md5Utils;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OpenProfileTest {
    private final List<String> heard = new ArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void startTheApp() throws Exception {
        activity = start(true);
        server.setDispatcher(new CardServer());
        server.start();
        System.setProperty("douyin.open.server", server.url("/").toString());
    }

    @After
    public void stopTheServer() throws Exception {
        server.shutdown();
    }

    private Activity cardPage() {
        return Robolectric.buildActivity(DouyinCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theRnPageShowsTheCardAndTheGameHidesIt() throws Exception {
        HashMap<String, Object> page = new HashMap<>(Map.of("showCardOpenId", "show1", "hostOpenId", "host1", "clientToken", "ct-1", "cardType", 1.0));
        ModuleManager.getService(IRNEngineService.class).showDouYinCard(activity, page, record(ShowDouyinCardCallback.class, heard));
        Activity card = cardPage();
        TextView nickname = card.findViewById(R.id.open_profile_card_nickname);
        until(() -> nickname.getText().toString().equals("Lan Yue"));
        assertEquals("Hangzhou, Zhejiang", ((TextView) card.findViewById(R.id.open_profile_card_location)).getText().toString());
        assertEquals("ct-1", server.takeRequest().getHeader("access-token"));
        assertTrue(OpenProfileApi.hideDouYinCard(activity, request("show1", CardType.BASE, false)));
        assertTrue(card.isFinishing());
        assertEquals(asList("onSucc {showCardOpenId=show1}"), heard);
    }

    @Test
    public void badCardRequestsFailThroughTheirCallback() throws Exception {
        IRNEngineService engine = ModuleManager.getService(IRNEngineService.class);
        for (Object[] change : new Object[][]{{"hostOpenId", null}, {"cardType", 2}, {"clientToken", null}, {"showCardOpenId", "show9"}}) {
            HashMap<String, Object> page = new HashMap<>(Map.of("showCardOpenId", "show1", "hostOpenId", "host1", "clientToken", "ct-1", "cardType", 1));
            page.put((String) change[0], change[1]);
            engine.showDouYinCard(activity, page, record(ShowDouyinCardCallback.class, heard));
        }
        Activity card = cardPage();
        until(card::isFinishing);
        assertEquals(asList("onFail 20002 error param", "onFail 20003 card type error", "onFail 20002 error param",
                "onSucc {showCardOpenId=show9}", "onFail 10004 user not found"), heard);
    }

    @Test
    public void mlbbCardDataComesDecryptedFromTheServer() throws Exception {
        List<Object> got = new ArrayList<>();
        OpenProfileApi.fetchDouYinCardModel(activity, request("show1", CardType.MLBB_GAME_B, true), new ProfileCallback<OpenProfileModel>() {
            public void onSuccess(OpenProfileModel data) {
                got.add(data);
            }

            public void onFail(int code, String msg) {
                got.add(code);
            }
        });
        until(() -> got.size() == 1);
        OpenProfileModel card = (OpenProfileModel) got.get(0);
        assertEquals("Lan Yue", card.baseInfo.nickName);
        assertEquals("", card.baseInfo.country);
        assertEquals(1200, card.baseInfo.fanCount);
        assertEquals(3, card.openVideoInfos.size());
        assertEquals(Md5Utils.hexDigest("open_id=show1video_Id:v2"), card.openVideoInfos.get(1).videoIndex);
        RecordedRequest asked = server.takeRequest();
        assertEquals("3", asked.getRequestUrl().queryParameter("card_type"));
        assertEquals("act-1", asked.getHeader("bd-ticket-guard-target"));
        assertTrue(ShadowLog.getLogsForTag("dysdk.Event").stream().anyMatch(log -> log.msg.startsWith("dysdk_profile_card_show {\"client_name\":\"Oasis\"")));
    }

    @Test
    public void theHostFollowsAndSwitchesItsCardsShowMode() throws Exception {
        OpenProfileApi.followUser(activity, request("show1", CardType.MLBB_GAME_A, true), record(ProfileCallback.class, heard));
        until(() -> heard.size() == 1);
        OpenProfileApi.switchCardShowMode(activity, request("host1", CardType.MLBB_GAME_A, true), "latest", record(ProfileCallback.class, heard));
        until(() -> heard.size() == 2);
        assertEquals(asList("onSuccess true", "onSuccess true"), heard);
        assertEquals("show1", new JSONObject(server.takeRequest().getBody().readUtf8()).getString("target_open_id"));
        RecordedRequest mode = server.takeRequest();
        assertEquals("act-1", mode.getRequestUrl().queryParameter("owner_check"));
        assertEquals("{\"card_type\":2,\"show_type\":\"latest\"}", mode.getBody().readUtf8());
    }

    @Test
    public void cardCallsReportTheirErrors() throws Exception {
        ProfileCallback<?> callback = record(ProfileCallback.class, heard);
        OpenProfileApi.fetchDouYinCardModel(activity, request("show1", CardType.BASE, true), (ProfileCallback) callback);
        OpenProfileApi.fetchDouYinCardModel(null, request("show1", CardType.MLBB_GAME_A, true), (ProfileCallback) callback);
        OpenProfileApi.followUser(activity, request("host1", CardType.MLBB_GAME_A, true), (ProfileCallback) callback);
        OpenProfileApi.fetchDouYinCardModel(activity, request("show9", CardType.MLBB_GAME_A, false), (ProfileCallback) callback);
        until(() -> heard.size() == 4);
        OpenProfileApi.switchCardShowMode(activity, request("host1", CardType.MLBB_GAME_A, true), "oldest", (ProfileCallback) callback);
        until(() -> heard.size() == 5);
        assertEquals(asList("onFail 20003 card type error", "onFail 20002 context is null", "onFail 20002 showCardOpenId can't equal hostOpenId",
                "onFail 10004 user not found", "onFail 10008 unknown show type"), heard);
    }

    @Test
    public void theTestEnvironmentHasItsOwnServer() throws Exception {
        MockWebServer boe = new MockWebServer();
        boe.setDispatcher(new CardServer());
        OpenProfileApi.setIsBoe(true);
        OpenProfileApi.followUser(activity, request("show1", CardType.MLBB_GAME_A, true), record(ProfileCallback.class, heard));
        until(() -> heard.size() == 1);
        System.setProperty("douyin.open.boe.server", boe.url("/").toString());
        OpenProfileApi.followUser(activity, request("show1", CardType.MLBB_GAME_A, true), record(ProfileCallback.class, heard));
        until(() -> heard.size() == 2);
        OpenProfileApi.setIsBoe(false);
        OpenProfileApi.followUser(activity, request("show1", CardType.MLBB_GAME_A, true), record(ProfileCallback.class, heard));
        until(() -> heard.size() == 3);
        assertEquals(asList("onFail 20001 no test environment (BOE) server is set", "onSuccess true", "onSuccess true"), heard);
        assertEquals(1, boe.getRequestCount());
        assertEquals(1, server.getRequestCount());
        boe.shutdown();
    }
}

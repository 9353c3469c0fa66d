package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.channel.AccountListener;
import com.lannorio.channel.BindAccountListener;
import com.lannorio.channel.BindMobilePanelListener;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.ChannelCommonListener;
import com.lannorio.channel.LinkListener;
import com.lannorio.realname.RealNameListener;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final List<String> calls = new ArrayList<>(), results = new ArrayList<>();
    private ChannelAgent channel;
    private OasisPlayerActivity player;

    @Before
    public void setUp() {
        player = GSdkStart.start(true);
        channel = ChannelAgent.getInstance();
        channel.setAccountListener(record(AccountListener.class, calls));
        // The stand-in lives on across tests; each test's user_center.json starts at its first visit.
        ReflectionHelpers.setField(RocketCn.getInstance().getComponent(IAccountService.class), "userCenterVisits", 0);
    }

    private int code(String call) throws Exception {
        return json(call).getJSONObject("gsdkError").getInt("code");
    }

    @Test
    public void aGuestLogsInWithATokenAndLogsOut() throws Exception {
        assertFalse(channel.isLogin());
        channel.login("");
        assertTrue(calls.get(0).startsWith("onLoginSuccess"));
        JSONObject user = json(calls.get(0)).getJSONObject("data");
        assertTrue(user.getBoolean("isGuest"));
        assertEquals(user.getString("token"), channel.getAccessToken());
        assertTrue(channel.isLogin() && channel.isFirstLogin() && channel.canAutoLogin() && channel.canAutoLoginNoUI());

        channel.logout("");
        channel.logout("");
        assertTrue(calls.get(1).startsWith("onLogout"));
        assertEquals(user.getString("userId"), json(calls.get(1)).getJSONObject("data").getString("userId"));
        assertEquals(-10, code(calls.get(2)));
        assertFalse(channel.isLogin() || channel.canAutoLogin());
    }

    @Test
    public void authAndCodeLoginsNeedTheirArgumentsAndAutoLoginTakesTheLast() throws Exception {
        channel.authLogin("{\"loginType\":5}");
        channel.authLogin("{\"loginType\":");
        channel.authLogin("{\"type\":5}");
        channel.loginWithAuthCode(3, "");
        channel.loginWithAuthCode(3, "code-1");
        channel.autoLogin("");
        assertEquals(4, calls.size());
        assertEquals(5, json(calls.get(0)).getJSONObject("data").getInt("loginType"));
        assertTrue(calls.get(1).startsWith("onLoginFail"));
        assertEquals(-11, code(calls.get(1)));
        JSONObject byCode = json(calls.get(2)).getJSONObject("data");
        assertEquals(3, byCode.getInt("loginType"));
        assertEquals(byCode.getString("userId"), json(calls.get(3)).getJSONObject("data").getString("userId"));
        assertFalse(channel.isFirstLogin());
    }

    @Test
    public void theUserCenterReportsTheRealNameToItsListenerAndLogsOut() throws Exception {
        channel.setUserCenterRealNameListener(record(RealNameListener.class, results));
        assertEquals(0, channel.openUserCenterV2WithCallback("{}", record(ChannelCommonListener.class, results)));
        channel.login("");
        assertEquals(0, channel.openUserCenterV2("{}"));
        channel.openUserCenter("{}");

        assertTrue(results.get(0).startsWith("onResult false"));
        assertEquals(7, json(results.get(0)).getInt("operationType"));
        assertTrue(results.get(1).startsWith("onRealNameFail"));
        assertEquals(-10, json(results.get(1)).getInt("code"));
        for (String check : results.subList(2, 4)) {
            assertTrue(check.startsWith("onCheckRealName"));
            assertEquals(0, json(check).getInt("age"));
        }
        assertEquals(4, results.size());
        assertEquals("onLogout {\"code\":0,\"message\":\"success\"}", calls.get(1));
        assertFalse(channel.isLogin());
    }

    @Test
    public void aGuestBindsAMobileAndIsReleasedButAnAuthAccountIsNot() throws Exception {
        channel.setBindAccountListener(record(BindAccountListener.class, results));
        channel.queryBindInfo(record(ChannelCommonListener.class, results));
        channel.login("");
        assertEquals(0, channel.openBindMobilePanel(record(BindMobilePanelListener.class, results)));
        channel.queryBindInfo(record(ChannelCommonListener.class, results));
        channel.releaseGuest(record(ChannelCommonListener.class, results));
        assertFalse(channel.isLogin());
        channel.authLogin("{\"loginType\":5}");
        channel.releaseGuest(record(ChannelCommonListener.class, results));

        assertEquals(-10, code(results.get(0)));
        assertTrue(results.get(1).startsWith("onResult true"));
        assertEquals("[\"loginType:1\",\"mobile\"]", json(results.get(2)).getJSONArray("bindList").toString());
        assertTrue(results.get(3).startsWith("onResult true"));
        assertTrue(results.get(4).startsWith("onResult false"));
        assertEquals(-12, code(results.get(4)));
        assertEquals(5, results.size());
    }

    @Test
    public void theUserCenterBindsChangesAndUnbindsAsTheRunsDataSays() throws Exception {
        File data = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(data, "user_center.json").toPath(), ("[{\"operation\":1,\"platform\":\"douyin\"},"
                + "{\"operation\":9,\"platform\":\"douyin\"},{\"operation\":2,\"platform\":\"qq\"},"
                + "{\"operation\":2,\"platform\":\"douyin\"}]").getBytes());
        System.setProperty("gsdk.data", data.getPath());
        try {
            channel.setBindAccountListener(record(BindAccountListener.class, results));
            channel.login("");
            channel.openUserCenterV2("{}");
            channel.queryBindInfo(record(ChannelCommonListener.class, results));
            for (int i = 0; i < 3; i++) {
                channel.openUserCenterV2("{}");
            }
            channel.queryBindInfo(record(ChannelCommonListener.class, results));
        } finally {
            System.clearProperty("gsdk.data");
        }
        assertEquals(asList("onBindAccountSuccess", "onResult true", "onChangeBind true", "onUnbind false", "onUnbind true", "onResult true"),
                results.stream().map(call -> call.substring(0, call.indexOf(" {"))).collect(Collectors.toList()));
        assertEquals("[\"loginType:1\",\"douyin\"]", json(results.get(1)).getJSONArray("bindList").toString());
        assertEquals(AccountServiceStandIn.ERROR_NOT_BOUND, code(results.get(3)));
        assertEquals("[\"loginType:1\"]", json(results.get(5)).getJSONArray("bindList").toString());
    }

    @Test
    public void bindingAPlatformThatIsAlreadyBoundFails() throws Exception {
        File data = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(data, "user_center.json").toPath(),
                "[{\"operation\":1,\"platform\":\"qq\"},{\"operation\":1,\"platform\":\"qq\"}]".getBytes());
        System.setProperty("gsdk.data", data.getPath());
        try {
            channel.setBindAccountListener(record(BindAccountListener.class, results));
            channel.login("");
            channel.openUserCenterV2("{}");
            channel.openUserCenterV2("{}");
        } finally {
            System.clearProperty("gsdk.data");
        }
        assertTrue(results.get(0).startsWith("onBindAccountSuccess {"));
        assertTrue(results.get(1).startsWith("onBindAccountFail {"));
        assertEquals(AccountServiceStandIn.ERROR_BOUND, code(results.get(1)));
    }

    private static JSONArray links(String call) throws JSONException {
        return new JSONArray(call.substring(call.indexOf('[')));
    }

    @Test
    public void aDouyinLinkIsFoundAfterItsAuthWithTheScopesAsked() throws Exception {
        channel.queryLinkInfo(false, record(LinkListener.class, results));
        channel.login("");
        channel.queryLinkInfo(true, record(LinkListener.class, results));
        channel.linkAuth("{\"scope\":[\"user_info\",\"friend_list\"],\"optionalScopeSelected\":[\"mobile\"]}",
                record(LinkListener.class, results));
        channel.queryLinkInfo(false, record(LinkListener.class, results));
        channel.queryLinkInfo(false, null);

        assertEquals("not logged in", json(results.get(0)).getString("message"));
        assertEquals(-30, json(results.get(1)).getInt("code"));
        JSONObject link = links(results.get(2)).getJSONObject(0);
        assertTrue(results.get(2).startsWith("onResult true"));
        assertEquals("friend_list,mobile,user_info", link.getString("scopeList"));
        assertEquals(results.get(2), results.get(3));
        assertEquals(4, results.size());
    }

    @Test
    public void linkAuthFailsForNoScopeAndKeepsTheDefaultForBadJson() throws Exception {
        channel.login("");
        channel.linkAuth("{\"scope\":[]}", record(LinkListener.class, results));
        channel.linkAuth("not json", record(LinkListener.class, results));
        assertEquals(-31, json(results.get(0)).getInt("code"));
        assertEquals("user_info", links(results.get(1)).getJSONObject(0).getString("scopeList"));
    }

    @Test
    public void anActivityResultReachesTheLinkServiceAndTheListenersAfter() {
        ActivityListener after = new ActivityListener() {
            public void onActivityResult(int request, int result, Intent data) { results.add(request + " " + result); }
        };
        ActivityManager.registerListener(after);
        Intent auth = new Intent("com.ss.android.ugc.aweme.auth");
        player.startActivityForResult(auth, 7);
        shadowOf(player).receiveResult(auth, Activity.RESULT_OK, new Intent());
        ActivityManager.unregisterListener(after);

        assertEquals(asList("7 -1"), results);
        assertEquals("onActivityResult 7 -1", ShadowLog.getLogsForTag("gsdk.Link").get(0).msg);
    }
}

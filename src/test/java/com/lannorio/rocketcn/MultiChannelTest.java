package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.sdkLog;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.multiplechannel.MultiChannelAccountListener;
import com.lannorio.multiplechannel.MultiChannelAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiChannelTest {
    private static final String ROLE = "{\"gameStatus\":\"1\",\"zoneId\":\"z1\",\"zoneName\":\"East\",\"roleId\":\"r1\","
            + "\"roleName\":\"Ann\",\"professionId\":\"p1\",\"profession\":\"Mage\",\"gender\":\"f\",\"roleLevel\":\"2\","
            + "\"power\":\"9\",\"vip\":\"0\",\"partyId\":\"\",\"partyName\":\"\",\"partyRoleId\":\"\",\"partyRoleName\":\"\","
            + "\"chapter\":\"3\"";

    private final MultiChannelAgent agent = MultiChannelAgent.getInstance();

    @Test
    public void accountEventsAndTheExitReachTheGamesListener() throws Exception {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        List<String> heard = new ArrayList<>();
        agent.setAccountListener(new MultiChannelAccountListener() {
            public void onLogout(String result) { heard.add("logout " + result); }
            public void onLoginSuccess(String userInfo) { heard.add("switch " + userInfo); }
            public void onExitGame(boolean global) { heard.add("exit " + global); }
        });
        ChannelAgent.getInstance().login("{}");
        assertTrue(heard.isEmpty());
        ChannelAgent.getInstance().authLogin("{\"loginType\":2}");
        ChannelAgent.getInstance().openUserCenter("{}");
        agent.exitGame();

        assertEquals(3, heard.size());
        JSONObject switched = new JSONObject(heard.get(0).substring("switch ".length()));
        assertEquals(2, switched.getJSONObject("data").getInt("loginType"));
        assertEquals(asList("logout ", "exit true"), heard.subList(1, 3));

        agent.setAccountListener(null);
        ChannelAgent.getInstance().authLogin("{\"loginType\":3}");
        agent.exitGame();
        assertEquals(3, heard.size());
    }

    @Test
    public void roleReportsNeedEveryRequiredKey() throws Exception {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        agent.createNewRole(ROLE + ",\"serverId\":\"s1\",\"balanceIds\":[\"gold\"],\"balanceNames\":\"gold\"}");
        agent.roleLevelUp(ROLE + "}");
        agent.enterGame(ROLE + "}");
        agent.roleExit(ROLE + "}");
        agent.createNewRole(ROLE.replace("\"chapter\"", "\"chapterX\"") + "}");
        agent.enterGame("not json");

        List<String> log = sdkLog();
        assertEquals(4, log.size());
        assertTrue(log.get(0).startsWith("event create_role "));
        JSONObject created = new JSONObject(log.get(0).substring("event create_role ".length()));
        assertEquals("s1", created.getString("serverId"));
        assertEquals("gold", created.getJSONArray("balanceids").getString(0));
        assertFalse(created.has("balancenames"));
        assertEquals("3", created.getString("chapter"));
        assertTrue(log.get(1).startsWith("event role_level_up {\"type\":\"1\""));
        assertTrue(log.get(2).startsWith("event enter_game "));
        assertTrue(log.get(3).startsWith("event role_exit "));
    }

    @Test
    public void activityEventsAreHandedToTheSdk() {
        ActivityController<OasisPlayerActivity> player = Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        player.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("oasis://shop")));
        player.pause().stop().restart();
        shadowOf(player.get()).callOnActivityResult(7, -1, null);

        String name = OasisPlayerActivity.class.getName();
        assertEquals(asList("onNewIntent " + name + " oasis://shop", "onRestart " + name,
                "onActivityResult " + name + " 7 -1"), sdkLog());
    }

    @Test
    public void servicesPrivacyAndMessiMethods() {
        OasisPlayerActivity player = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        assertTrue(agent.isAvailable("ICDKeyService"));
        assertFalse(agent.isAvailable("INoSuchService"));

        shadowOf(player).clearNextStartedActivities();
        agent.showPrivacy(1);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        assertEquals("hi", agent.callMessiMethod("TestMessiMethod", "hi"));
        agent.registerMessiMethod("TestMessiMethod", (name, param) -> name + ":" + param.length());
        assertEquals("TestMessiMethod:2", agent.callMessiMethod("TestMessiMethod", "hi"));
        agent.registerMessiMethod("Gone", null);
        assertEquals("", agent.callMessiMethod("Gone", "x"));
        assertEquals("", agent.callMessiMethod("Missing", "x"));
    }
}

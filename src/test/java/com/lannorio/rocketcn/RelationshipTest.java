package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannorio.channel.ChannelAgent;
import com.lannorio.relationship.RelationshipAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RelationshipTest {
    private final RelationshipAgent agent = RelationshipAgent.getInstance();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void start() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
    }

    /**
     * The one answer heard since the last, as {"ok": b, "result": {...}}.
     */
    private JSONObject answer() throws Exception {
        assertEquals(1, heard.size());
        JSONObject answer = new JSONObject().put("ok", heard.get(0).startsWith("true"));
        answer.put("result", new JSONObject(heard.remove(0).replaceFirst("^\\w+ ", "")));
        return answer;
    }

    private static int code(JSONObject answer) throws Exception {
        JSONObject result = answer.getJSONObject("result");
        return result.has("gsdkError") ? result.getJSONObject("gsdkError").getInt("code") : result.getInt("code");
    }

    @Test
    public void aDouyinLinkOpensTheFriendChain() throws Exception {
        ChannelAgent.getInstance().login("{}");
        agent.openDouyinAuthRequest((ok, result) -> heard.add(ok + " " + result));
        JSONObject link = answer().getJSONObject("result").getJSONArray("linkInfoList").getJSONObject(0);
        assertEquals("douyin", link.getString("platformCode"));
        assertEquals("user_info", link.getString("scopeList"));
        assertEquals("Ann on Douyin", link.getString("nickname"));

        agent.hasOpenFriendChainPermission(1, (ok, result) -> heard.add(ok + " " + result));
        assertTrue(answer().getJSONObject("result").getBoolean("hasOpen"));
        agent.getFriendChainInfo(1, true, (ok, result) -> heard.add(ok + " " + result));
        JSONObject friends = answer();
        assertTrue(friends.getBoolean("ok"));
        assertEquals("Mia", friends.getJSONObject("result").getJSONArray("friends").getJSONObject(0).getString("nickname"));
    }

    @Test
    public void failuresComeBackUnsuccessfulWithTheSdksCode() throws Exception {
        agent.openDouyinAuthRequest((ok, result) -> heard.add(ok + " " + result));
        JSONObject notLoggedIn = answer();
        assertFalse(notLoggedIn.getBoolean("ok"));
        assertEquals(-10, code(notLoggedIn));
        assertEquals(0, notLoggedIn.getJSONObject("result").getJSONArray("linkInfoList").length());
        agent.hasOpenFriendChainPermission(1, (ok, result) -> heard.add(ok + " " + result));
        assertEquals(-10, code(answer()));

        ChannelAgent.getInstance().login("{}");
        agent.hasOpenFriendChainPermission(1, (ok, result) -> heard.add(ok + " " + result));
        JSONObject closed = answer();
        assertTrue(closed.getBoolean("ok"));
        assertFalse(closed.getJSONObject("result").getBoolean("hasOpen"));
        agent.getFriendChainInfo(1, false, (ok, result) -> heard.add(ok + " " + result));
        JSONObject notLinked = answer();
        assertFalse(notLinked.getBoolean("ok"));
        assertEquals(-70, code(notLinked));

        agent.openDouyinAuthRequest(null);
        agent.getFriendChainInfo(1, false, null);
        agent.getFriendChainInfo(9, false, (ok, result) -> heard.add(ok + " " + result));
        assertEquals(-72, code(answer()));
    }
}

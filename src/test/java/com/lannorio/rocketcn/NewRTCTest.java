package com.lannorio.rocketcn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannorio.rtc.NewRTCAgent;
import com.lannorio.rtc.RTCListener;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewRTCTest {
    private static final String TEAM = "{\"roomId\": \"team1\", \"userId\": \"me\", \"token\": \"tk-team1\"";
    private final Heard heard = new Heard();
    private NewRTCAgent agent;

    @Before
    public void start() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        agent = NewRTCAgent.getInstance();
    }

    @Test
    public void roomsTellTheirUsersSwitchesAndWhatIsHeardInRange() {
        agent.initRTVoice("10086", heard.of(RTCListener.class));
        assertEquals(0, agent.joinRoom(TEAM + ", \"enableRangeAudio\": true, \"audioVolumeIndicationInterval\": 1000}"));
        assertEquals(0, agent.joinRoom("{\"roomId\": \"world\", \"userId\": \"me\", \"token\": \"nope\"}"));
        assertEquals(0, agent.enableMicrophone("team1", true));
        assertEquals(0, agent.updateReceiveRange("team1", 10, 100));
        assertEquals(0, agent.updatePosition("team1", 0, 0, 0));
        assertEquals(0, agent.leaveRoom("team1"));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> volumes = heard.named("onAudioVolumeIndication");
        assertEquals(asList("onSelfJoinResult[true, 0, {\"uid\":\"me\",\"roomId\":\"team1\",\"elapsed\":0,\"isRejoined\":false}]",
                "onConnectionStateChanged[3]", "onUserJoined[team1, alice]", "onUserJoined[team1, bob]",
                "onSelfJoinResult[false, -1000, {\"uid\":\"me\",\"roomId\":\"world\",\"elapsed\":0,\"isRejoined\":false}]",
                "onMicrophoneEnabled[team1, true, me]", "onSelfLeaveRoom[team1]", "onConnectionStateChanged[1]"),
                without(heard.calls, "onAudioVolumeIndication"));
        assertEquals("onAudioVolumeIndication[team1, {\"speakers_info\":[{\"uid\":\"me\",\"volume\":0},{\"uid\":\"alice\",\"volume\":120},"
                + "{\"uid\":\"bob\",\"volume\":111}],\"total_volume\":231}]", volumes.get(volumes.size() - 1));
        assertEquals(-303, agent.leaveRoom("team1"));
    }

    @Test
    public void theRoomsDataDropsAUserThenLosesTheConnection() {
        agent.initRTVoice("10086", heard.of(RTCListener.class));
        assertEquals(0, agent.joinRoom("{\"roomId\": \"world\", \"userId\": \"me\", \"token\": \"tk-world\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(asList("onUserLeave[world, 1, carol]", "onConnectionStateChanged[4]"), heard.calls.subList(3, 5));
    }

    private static List<String> without(List<String> calls, String method) {
        calls.removeIf(call -> call.startsWith(method + "["));
        return calls;
    }

    @Test
    public void callsWithoutAnEngineOrWithBadRoomsFail() {
        agent.initRTVoice("", heard.of(RTCListener.class));
        assertEquals(-1, agent.joinRoom(TEAM + "}"));
        agent.initRTVoice("10086", heard.of(RTCListener.class));
        assertEquals(-1, agent.joinRoom("{\"roomId\": \"team1\", \"userId\": \"me\"}"));
        assertEquals(-1, agent.joinRoom(TEAM + ", \"roomType\": 9}"));
        assertEquals(0, agent.joinRoom(TEAM + "}"));
        assertEquals(-302, agent.joinRoom(TEAM + "}"));
        assertEquals(-305, agent.updateReceiveRange("team1", 100, 10));
        assertEquals(-304, agent.updateToken("team1", "stale"));
        agent.destoryRTC();
        assertEquals(-1, agent.setPlaybackVolume(100));
    }
}

package com.lannorio.rocketcn;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannorio.unity.OasisPlayerActivity;
import com.lannorio.voice.JoinRtRoomListener;
import com.lannorio.voice.RTCVoiceAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RTCVoiceTest {
    private final Heard heard = new Heard();
    private RTCVoiceAgent agent;

    @Before
    public void start() {
        System.setProperty("gsdk.data", "examples/gsdk-data");
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        agent = RTCVoiceAgent.getInstance();
        agent.initRTVoice(1);
    }

    private void join(String token) {
        agent.joinRoom("{\"roomId\": \"team1\", \"userId\": \"me\", \"token\": \"" + token + "\"}", heard.of(JoinRtRoomListener.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastVolumes() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> volumes = heard.named("onAudioVolumeIndication");
        return volumes.get(volumes.size() - 1);
    }

    @Test
    public void aJoinedRoomTellsItsUsersMutesAndVolumes() {
        join("wrong");
        join("tk-team1");
        assertEquals(0, agent.muteUserByUid("bob", true));
        assertEquals(-103, agent.renewToken("stale"));
        agent.leaveRoom();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("onSelfJoinResult[false, -103, the token does not admit to room team1]",
                "onSelfJoinResult[true, -1, {\"roomId\":\"team1\",\"uid\":\"me\"}]", "onUserJoined[alice, 0]", "onUserJoined[bob, 0]",
                "onAudioVolumeIndication[{\"speakers_info\":[{\"uid\":\"me\",\"volume\":54},{\"uid\":\"alice\",\"volume\":120},"
                        + "{\"uid\":\"bob\",\"volume\":200}],\"total_volume\":255}]",
                "onUserMuteAudio[true, bob]",
                "onAudioVolumeIndication[{\"speakers_info\":[{\"uid\":\"me\",\"volume\":54},{\"uid\":\"alice\",\"volume\":120},"
                        + "{\"uid\":\"bob\",\"volume\":0}],\"total_volume\":120}]", "onSelfLeaveRoom[]"), heard.calls);
        assertEquals(-104, agent.renewToken("tk-team1"));
    }

    @Test
    public void theRoomsDataReportsANetworkQualityThenAUserLeaves() {
        join("tk-team1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(asList("onNetworkQuality[alice, 1, 2]", "onUserOffline[0, bob]"), heard.calls.subList(4, 6));
        agent.leaveRoom();
    }

    @Test
    public void rangeAudioHearsTheTeamWholeAndOthersByDistance() {
        join("tk-team1");
        agent.configTeamId("red");
        agent.enableRangeAudio(true);
        agent.updateAudioReceiveRange(10, 100);
        agent.updateSelfPosition(0, 0, 0);
        assertEquals("onAudioVolumeIndication[{\"speakers_info\":[{\"uid\":\"me\",\"volume\":54},{\"uid\":\"alice\",\"volume\":120},"
                + "{\"uid\":\"bob\",\"volume\":111}],\"total_volume\":231}]", lastVolumes());
        assertEquals(0, agent.setAudioReceiveMode(0));
        assertEquals(-1, agent.setAudioReceiveMode(2));
        assertEquals("onAudioVolumeIndication[{\"speakers_info\":[{\"uid\":\"me\",\"volume\":54},{\"uid\":\"alice\",\"volume\":120},"
                + "{\"uid\":\"bob\",\"volume\":0}],\"total_volume\":120}]", lastVolumes());
        assertEquals(-106, agent.updateAudioReceiveRange(100, 10));
        agent.enableRangeAudio(false);
        agent.leaveRoom();
    }
}

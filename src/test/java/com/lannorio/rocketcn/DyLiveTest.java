package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.module.gamelivesdk.api.IGameLiveSdkService;
import com.bytedance.ttgame.module.gamelivesdk.api.ILiveRevokeAuthCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.android.ActivityManager;
import com.lannorio.dylive.DyLiveAgent;
import com.lannorio.dylive.ErrorListener;
import com.lannorio.dylive.GameLiveRecordStateListener;
import com.lannorio.dylive.InitListener;
import com.lannorio.dylive.RevokeAuthListener;
import com.lannorio.dylive.StateChangeListener;
import com.lannorio.dylive.UpdateTokenListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DyLiveTest {
    private static final String TOKEN = "{\"requestType\":\"%s\",\"accessToken\":\"tok\",\"openId\":\"%s\"}";
    private final List<String> heard = new ArrayList<>();
    private DyLiveAgent live;

    /** Starts the app, whose SDK init sets up the live SDK, with no authorization left from before. */
    private void startLive() {
        start(true);
        live = DyLiveAgent.getInstance();
        RocketCn.getInstance().getComponent(IGameLiveSdkService.class)
                .registerGameLiveRevokeAuthCallback(record(ILiveRevokeAuthCallback.class, new ArrayList<>())).invoke(ActivityManager.getActivity());
        live.setStateListener(record(StateChangeListener.class, heard));
        live.setErrorListener(record(ErrorListener.class, heard));
        live.setUpdateTokenListener(record(UpdateTokenListener.class, heard));
    }

    @Test
    public void aBroadcastGoesLiveOnceTheGameAuthorizesIt() throws Exception {
        startLive();
        assertTrue(live instanceof RocketCNDyLiveAgent);
        live.setInitListener(record(InitListener.class, heard));
        assertTrue(live.isAvailable());
        live.startLive();
        live.updateUserInfo(String.format(TOKEN, "get", "open-7"));
        live.pauseLive();
        assertTrue(live.isPausing());
        live.resumeLive();
        String file = RuntimeEnvironment.getApplication().getFilesDir() + "/live.mp4";
        live.startLiveRecord("{\"filePathStr\":\"" + file + "\"}", record(GameLiveRecordStateListener.class, heard));
        assertTrue(live.isGameLiveRecording());
        JSONObject room = json(live.currentBroadcastingRoomInfo());
        assertEquals("LANDSCAPE open-7", room.getString("orientation") + " " + room.getString("openId"));
        assertTrue(room.getString("roomId").startsWith("10086-"));
        live.stopLive();
        assertFalse(live.isGameLiveRecording() || live.isLiving());
        assertEquals(asList("onFinish", "OnRequestCode ", "OnStateChange 1", "OnStateChange 2", "OnStateChange 1",
                "onRecordStateChanged 1 0 " + file, "onRecordStateChanged 2 0 " + file, "OnStateChange 0"), heard);
    }

    @Test
    public void aLaterBroadcastRenewsTheAuthorizationOfTheSameAccount() throws Exception {
        startLive();
        live.startLive();
        live.updateUserInfo(String.format(TOKEN, "get", "open-7"));
        live.stopLive();
        live.startLiveRecord("{\"filePathStr\":\"/tmp/live.mp4\"}", record(GameLiveRecordStateListener.class, heard));
        live.startLiveWithConfig("{\"orientation\":0,\"audioCaptureType\":1}");
        live.startLiveWithConfig("{\"orientation\":0,\"audioCaptureType\":2}");
        live.updateUserInfo(String.format(TOKEN, "update", "open-8"));
        assertFalse(live.isLiving());
        heard.subList(0, 3).clear();
        assertEquals("onRecordStateChanged 3 -114 recording the pushed stream needs a broadcast", heard.remove(0));
        assertEquals(-115, json(heard.remove(0)).getInt("code"));
        assertEquals("OnRequestCode open-7", heard.remove(0));
        assertEquals(-112, json(heard.remove(0)).getInt("code"));
    }

    @Test
    public void eachRevokeTellsItsOwnListener() {
        startLive();
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        live.revokeAccountAuth(record(RevokeAuthListener.class, first));
        live.startLive();
        live.updateUserInfo(String.format(TOKEN, "get", "open-7"));
        live.revokeAccountAuth(record(RevokeAuthListener.class, second));
        assertEquals(asList("onRevokeComplete false"), first);
        assertEquals(asList("onRevokeComplete true"), second);
        assertFalse(live.isLiving());
    }

    @Test
    public void withoutAnActivityABroadcastDoesNotStart() {
        ReflectionHelpers.setStaticField(ActivityManager.class, "activity", null);
        DyLiveAgent.getInstance().startLive();
        DyLiveAgent.getInstance().startLiveWithConfig("{}");
        assertFalse(DyLiveAgent.getInstance().isAvailable());
    }
}

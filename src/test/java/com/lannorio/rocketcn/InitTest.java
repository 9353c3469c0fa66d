package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.answer;
import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService;
import com.lannorio.android.DeviceInfoAgent;
import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.DeviceIdListener;
import com.lannorio.channel.GetProtocolAddListener;
import com.lannorio.channel.InitializeListener;
import com.lannorio.channel.PrivacyListener;
import com.lannorio.channel.ReceiverListener;
import com.lannorio.listenermanager.ListenerController;
import com.lannorio.listenermanager.listeners.BaseGSdkInitFinishEventsListener;
import com.lannorio.start.Device;
import com.lannorio.unity.OasisPlayerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private final List<String> calls = new ArrayList<>();
    private final ChannelAgent channel = ChannelAgent.getInstance();

    @Test
    public void agreeingToThePlayersPromptInitializesTheSdk() {
        channel.initialize(record(InitializeListener.class, calls));
        List<Boolean> finished = new ArrayList<>();
        ListenerController.register(new BaseGSdkInitFinishEventsListener() {
            public void onGSdkInitFinish(boolean success) { finished.add(success); }
        });

        start(true);
        assertEquals(asList("onInitializeSuccess"), calls);
        assertEquals(asList(true), finished);
        assertTrue(channel.isAgreedPrivacyProtection());
        assertTrue(channel.getDeviceID().matches("\\d+") && channel.getInstallID().matches("\\d+"));

        channel.initialize(record(InitializeListener.class, calls));
        channel.privacyProtection(record(PrivacyListener.class, calls));
        channel.privacyProtection("Terms", record(PrivacyListener.class, calls));
        assertEquals(asList("onInitializeSuccess", "onInitializeSuccess", "onSuccess true", "onSuccess true"), calls);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusingFinishesThePlayerASecondLaterWithoutInitAndIsNotAskedAgain() {
        channel.initialize(record(InitializeListener.class, calls));
        OasisPlayerActivity player = start(false);
        assertFalse(player.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isFinishing());

        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(asList(), calls);
        assertFalse(channel.isAgreedPrivacyProtection());
        assertEquals("Initialize not yet", channel.getDeviceID());
    }

    @Test
    public void afterAResetTheGamesOwnPromptIsAnswered() {
        start(true);
        ModuleManager.INSTANCE.getService(IPrivacyService.class).resetPrivacyProtectionConsent(RuntimeEnvironment.getApplication());
        assertFalse(channel.isAgreedPrivacyProtection());
        channel.privacyProtection("New terms", record(PrivacyListener.class, calls));
        assertEquals("New terms", answer(true).getStringExtra(PrivacyService.CONTENTTEXT));
        assertEquals(asList("onSuccess true"), calls);
        assertTrue(channel.isAgreedPrivacyProtection());
    }

    @Test
    public void theProtocolPanelAndAddressShowTheConfiguredAgreements() throws Exception {
        start(true);
        channel.getProtocolAddress(record(GetProtocolAddListener.class, calls));
        JSONObject address = json(calls.get(0));
        assertTrue(calls.get(0).startsWith("onResult true"));
        channel.openProtocolPanel();
        Intent panel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(address.getString("userAgreementUrl") + "\n" + address.getString("privacyPolicyUrl"),
                panel.getStringExtra(PrivacyService.CONTENTTEXT));
        assertEquals("https://example.com/oasis/privacy-policy", address.getString("privacyPolicyUrl"));
    }

    @Test
    public void theIdsComeWithTheInitAndItsBroadcast() throws Exception {
        Device.setUp(RuntimeEnvironment.getApplication(), "{\"oaid\": \"oaid-7\"}");
        channel.fetchDeviceID(1000, record(DeviceIdListener.class, calls));
        channel.registerReceiver(record(ReceiverListener.class, calls));
        assertEquals("Initialize not yet", channel.getInstallID());
        start(true);
        channel.fetchDeviceID(1000, record(DeviceIdListener.class, calls));
        assertEquals(asList("onFailed -2 the device is not registered: the SDK is not initialized", "onReceive",
                "onSuccess " + channel.getDeviceID() + " " + channel.getInstallID()), calls);
        assertTrue(channel.getDeviceID().matches("\\d+"));
        // The OAID that the device's ROM publishes, read once the privacy policy is agreed to.
        assertEquals("oaid-7 oaid-7", channel.getSdkOaid() + " " + DeviceInfoAgent.getInstance().getOAID());
    }

    @Test
    public void theChannelComesFromTheConfigAndThePermissionsFromTheirServices() throws Exception {
        start(true);
        assertEquals(asList("lannorio", "lannorio_android", "10086", "official"),
                asList(channel.getChannelID(), channel.getChannelOp(), channel.getAppId(), channel.getDownloadSource()));
        channel.getLocationByIPAsync(record(ICommonCallbackWithJudge.class, calls));
        assertTrue(calls.get(0).startsWith("invoke false"));
        assertEquals(-40, json(calls.get(0)).getInt("code"));

        assertEquals("{\"1\":true,\"2\":true}", channel.getAllPermissionsStates());
        channel.changePermissionState(2, false);
        channel.changePermissionState(9, true);
        assertEquals("{\"1\":true,\"2\":false}", channel.getAllPermissionsStates());
    }
}

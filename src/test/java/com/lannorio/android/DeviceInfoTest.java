package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;

import com.lannorio.start.Device;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final List<String> results = new ArrayList<>();
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void oaidRequestsWaitForPrivacyConsentThenStartRequestAnswersThem() {
        DeviceInfoAgent agent = DeviceInfoAgent.getInstance();
        assertTrue(agent instanceof DeviceInfoAgentImpl);
        Settings.Global.putString(resolver, "oaid", "oaid-1");
        DeviceInfoAgent.isAllowPrivacy = false;
        agent.getOAIDAsync((ok, oaid) -> results.add(ok + " " + oaid));
        agent.startRequest();
        assertEquals(0, results.size());

        DeviceInfoAgent.isAllowPrivacy = true;
        agent.startRequest();
        agent.startRequest();
        assertEquals("[true oaid-1]", results.toString());
        assertTrue(agent.isSupportedOAID());
        assertEquals("oaid-1", agent.getOAID());

        Settings.Global.putString(resolver, "oaid", "");
        agent.getOAIDAsync((ok, oaid) -> results.add(ok + " " + oaid));
        assertEquals("false OAID is not supported on this device", results.get(1));
        DeviceInfoAgent.isAllowPrivacy = false;
    }

    @Test
    public void honorOaidAndLimitStateComeFromTheCacheOrTheBoundService() throws Exception {
        DeviceInfoAgent agent = DeviceInfoAgent.getInstance();
        Settings.Global.putString(resolver, "oaid", "cached");
        Settings.Global.putString(resolver, "oaid_limit_state", "true");
        agent.getHonorOAIDAsync((ok, oaid) -> results.add(ok + " " + oaid));
        agent.isHonorOAIDTrackingLimitedAsync(limited -> results.add("limited " + limited));
        assertEquals("[true cached, limited true]", results.toString());

        // An Honor device: its ID service answers.
        Settings.Global.putString(resolver, "oaid", "");
        Settings.Global.putString(resolver, "oaid_limit_state", "");
        Device.setUp(RuntimeEnvironment.getApplication(), "{\"honor\": {\"oaid\": \"from-service\", \"limited\": true}}");
        agent.getHonorOAIDAsync((ok, oaid) -> results.add(ok + " " + oaid));
        agent.isHonorOAIDTrackingLimitedAsync(limited -> results.add("limited " + limited));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true from-service, limited true]", results.subList(2, 4).toString());

        // Only the service's success (code 0) reaches the listener.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = new Intent("com.hihonor.id.HnOaIdService").setPackage("com.hihonor.id");
        app.setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("com.hihonor.id", "HnOaIdService"), new oaid.IOaidService.Stub() {
            @Override
            public void getOaidLimitState(oaid.IOaidCallback callback) throws RemoteException {
                Bundle info = new Bundle();
                info.putBoolean("oa_id_limit_state", true);
                callback.handleResult(1, info);
                callback.handleResult(0, new Bundle());
            }
        });
        agent.isHonorOAIDTrackingLimitedAsync(limited -> results.add("limited " + limited));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[limited false]", results.subList(4, 5).toString());

        // No Honor ID service on the device: the bind fails.
        app.declareActionUnbindable("com.hihonor.id.HnOaIdService");
        agent.getHonorOAIDAsync((ok, oaid) -> results.add(ok + " " + oaid));
        agent.isHonorOAIDTrackingLimitedAsync(limited -> results.add("limited " + limited));
        assertEquals("[false HonorOAIDService binding failed!, limited false]", results.subList(5, 7).toString());
    }

    @Test
    public void eyeProtectionReadsEachBrandsOwnSettingAndNavigatorOpensNightDisplay() {
        DeviceInfoAgent agent = DeviceInfoAgent.getInstance();
        Settings.System.putInt(resolver, "blue_light_filter", 1);
        ShadowBuild.setBrand("samsung");
        assertTrue(agent.isEyeProtectionMode());
        ShadowBuild.setBrand("Xiaomi");
        assertFalse(agent.isEyeProtectionMode());
        ShadowBuild.setBrand("vivo");
        ShadowBuild.setModel("V2012A");
        Settings.Secure.putInt(resolver, "night_display_activated", 1);
        assertTrue(agent.isEyeProtectionMode());

        // HUAWEI scheduled mode, a window of the same day that starts in an hour: off now.
        ShadowBuild.setBrand("HUAWEI");
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        Settings.System.putInt(resolver, "eyes_protection_mode", 3);
        Settings.System.putInt(resolver, "eye_comfort_starttime", (minutes + 60) % 1440);
        Settings.System.putInt(resolver, "eye_comfort_endtime", (minutes + 120) % 1440);
        assertFalse(agent.isEyeProtectionMode());
        // An overnight window around now: on.
        Settings.System.putInt(resolver, "eye_comfort_starttime", (minutes + 1439) % 1440);
        Settings.System.putInt(resolver, "eye_comfort_endtime", (minutes + 1380) % 1440);
        assertTrue(agent.isEyeProtectionMode());

        Activity player = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        agent.navigatorToSetting();
        assertEquals("android.settings.NIGHT_DISPLAY_SETTINGS", shadowOf(player).getNextStartedActivity().getAction());
    }
}

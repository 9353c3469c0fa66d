package com.bytedance.ttgame.module.compliance;

import static com.lannorio.rocketcn.GSdkStart.record;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.impl.permission.utils.PermissionHook;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.rocketcn.GSdkStart;

import gsdk.impl.compliance.privacy.PrivacyAgreedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComplianceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theAppListHooksFollowTheCachedGrantOnceThePermissionServiceGivesIt() {
        GSdkStart.start(true);
        PackageManager packages = app.getPackageManager();
        assertNull(PermissionHook.getInstalledPackagesHook(packages, 0));
        assertNull(PermissionHook.getInstalledApplications(packages, 0));
        assertNull(PermissionHook.getPackagesForUid(packages, 1000));

        assertEquals("{\"1\":true,\"2\":true}", ChannelAgent.getInstance().getAllPermissionsStates());
        // Granted, each hook runs the original call, which only a woven call site has.
        assertThrows(UnsupportedOperationException.class, () -> PermissionHook.getInstalledPackagesHook(packages, 0));
        assertThrows(UnsupportedOperationException.class, () -> PermissionHook.getInstalledApplications(packages, 0));
        assertThrows(UnsupportedOperationException.class, () -> PermissionHook.getPackagesForUid(packages, 1000));
    }

    @Test
    public void keepAliveCallsAreDroppedOnGoogleDevicesWhileTheCachedFlagHolds() {
        GSdkStart.start(true);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowBuild.setBrand("Google");
        assertEquals(JobScheduler.RESULT_FAILURE, PermissionHook.schedule(jobs, null));
        assertEquals(JobScheduler.RESULT_FAILURE, PermissionHook.enqueue(jobs, null, null));
        PermissionHook.setExact(alarms, AlarmManager.RTC_WAKEUP, 1000, null);
        PermissionHook.setExactAndAllowWhileIdle(alarms, AlarmManager.RTC_WAKEUP, 1000, null);

        ChannelAgent.getInstance().changePermissionState(2, false);
        assertThrows(UnsupportedOperationException.class, () -> PermissionHook.schedule(jobs, null));
        assertThrows(UnsupportedOperationException.class, () -> PermissionHook.setExact(alarms, 0, 1000, null));
        ChannelAgent.getInstance().changePermissionState(2, true);
        ShadowBuild.setBrand("samsung");
        assertThrows(UnsupportedOperationException.class, () -> PermissionHook.enqueue(jobs, null, null));
        assertThrows(UnsupportedOperationException.class,
                () -> PermissionHook.setExactAndAllowWhileIdle(alarms, 0, 1000, null));
    }

    @Test
    public void theConsentPanelAnswersEveryWaitingCallerAndBroadcastsAnswersThatNoneWaitsFor() {
        IPrivacyService privacy = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        assertFalse(privacy.isAgreedPrivacyProtection());
        privacy.privacyProtection(activity, record(ICallback.class, first));
        privacy.privacyProtection(activity, "again", record(ICallback.class, second));
        GSdkStart.answer(true);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(asList("onSuccess true"), first);
        assertEquals(asList("onSuccess true"), second);
        assertTrue(privacy.isAgreedPrivacyProtection());
        privacy.resetPrivacyProtectionConsent(app);
        assertFalse(privacy.isAgreedPrivacyProtection());

        EventBus.getDefault().post(new PrivacyAgreedEvent(false));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("gsdk_privacyservice_agree_notification", sent.get(sent.size() - 1).getAction());
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("isAgree", true));
    }

    @Test
    public void aCallerThatAsksAgainAfterARefusalHearsTheSecondAnswer() {
        IPrivacyService privacy = ModuleManager.INSTANCE.getService(IPrivacyService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> second = new ArrayList<>();
        privacy.privacyProtection(activity, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean agreed) {
                privacy.privacyProtection(activity, record(ICallback.class, second));
            }

            @Override
            public void onFailed(Boolean agreed) {
            }
        });
        GSdkStart.answer(false);
        GSdkStart.answer(true);
        assertEquals(asList("onSuccess true"), second);
    }
}

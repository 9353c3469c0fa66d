package com.bytedance.ttgame.module.push;

import static com.lannorio.rocketcn.GSdkStart.sdkLog;
import static com.lannorio.rocketcn.GSdkStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void denied(boolean before) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, before);
    }

    @Test
    public void afterADenialTheDialogLeadsToTheAppsNotificationSettings() {
        start(true);
        IPushService push = RocketCn.getInstance().getComponent(IPushService.class);
        assertTrue(push.areNotificationEnabled());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(push.areNotificationEnabled());

        denied(true);
        push.enableNotification(true);
        Activity dialog = Robolectric.buildActivity(NotificationAlertDialogActivity.class, started()).setup().get();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isFinishing());
        Intent settings = started();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertTrue(sdkLog().contains("event push_permission_popup {\"event\":\"POPUP_CONFIRM\"}"));

        push.enableNotification(false);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started().getAction());
        assertTrue(sdkLog().contains("event push_permission_popup {\"event\":\"DIRECT_CALL\"}"));
    }

    @Test
    public void theFirstTimeAndroidIsAskedAndOnceGrantedNothingMore() {
        start(true);
        IPushService push = RocketCn.getInstance().getComponent(IPushService.class);
        denied(false);
        push.enableNotification(true);
        Activity top = ModuleManager.getService(ILifecycleService.class).getTopActivity().get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(top).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        assertTrue(sdkLog().contains("event push_permission_scene {\"scene\":\"SYSTEM_FIRST_RUN\"}"));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        denied(true);
        push.enableNotification(true);
        assertNull(started());
        assertTrue(ShadowLog.getLogsForTag("gsdk.GLog").stream()
                .anyMatch(line -> line.msg.equals("gsdk_push_service: already have notification permission, no need to request")));
    }
}

package com.lannorio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionMgrTest {
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String CAMERA = "android.permission.CAMERA", AUDIO = "android.permission.RECORD_AUDIO";
    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void start() {
        PermissionMgr.taskMap.clear();
        PermissionMgr.taskIdMap.clear();
        activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
    }

    private PermissionMgrListener listener(String name) {
        return granted -> heard.add(name + "=" + granted);
    }

    /** Answers the pending system prompt through the permission controller's result, as Android does. */
    static String[] answer(Activity activity, int... results) {
        ShadowActivity shadow = shadowOf(activity);
        Intent prompt = shadow.getNextStartedActivityForResult().intent;
        String[] asked = prompt.getStringArrayExtra(NAMES);
        shadow.receiveResult(prompt, Activity.RESULT_OK, new Intent().putExtra(NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return asked;
    }

    @Test
    public void queuedRequestsAreAskedOneAfterAnother() {
        PermissionMgr.requestPermissionSync(CAMERA, listener("a"));
        PermissionMgr.requestPermissionSync(CAMERA, listener("b"));
        PermissionMgr.requestPermissionSync(AUDIO, listener("c"));
        // the activity turned the two later prompts down at once with empty results: nobody is answered yet
        assertTrue(heard.isEmpty());
        assertArrayEquals(new String[]{CAMERA}, answer(activity, -1));
        assertEquals(Arrays.asList("a=false", "b=false"), heard);
        assertArrayEquals(new String[]{AUDIO}, answer(activity, 0));
        assertEquals(Arrays.asList("a=false", "b=false", "c=true"), heard);
        assertTrue(PermissionMgr.taskIdMap.isEmpty());
    }

    @Test
    public void requestWithIntervalPromptsAtMostOncePerInterval() {
        PermissionMgr.requestPermissionWithInterval(CAMERA, 60_000, listener("first"));
        answer(activity, 0);
        PermissionMgr.requestPermissionWithInterval(AUDIO, 60_000, listener("soon"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("first=true", "soon=false"), heard);
    }

    @Test
    public void requestsAskOnlyForWhatIsNotGranted() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertTrue(PermissionMgr.haveAuthorized(CAMERA));
        assertTrue(PermissionMgr.requestPermissions(activity, new String[]{CAMERA, AUDIO}, 5));
        assertArrayEquals(new String[]{AUDIO}, answer(activity, 0));
        assertTrue(PermissionMgr.requestPermission(activity, CAMERA, 6));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void guideDialogsLeadToTheSettings() {
        PermissionMgr.guideToAllowPermission(CAMERA, false);
        assertEquals("当前应用需要相机权限。\n\n请点击\"权限管理\"-\"相机\"-允许。", click("提示", "设置").getMessage());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lannorio.android", settings.getDataString());

        PermissionMgr.guideToAllowPermission("android.permission.SEND_SMS", true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        PermissionMgr.guideToEnableLocation(true);
        click("Hint", "Setting");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        PermissionMgr.guideToEnableNotification(true);
        assertEquals("The current application requires push notifications to be enabled.", click("Hint", "Setting").getMessage());
        settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.lannorio.android", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    private ShadowAlertDialog click(String title, String positive) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals(title, shadow.getTitle());
        assertEquals(positive, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
        return shadow;
    }

    @Test
    public void locationAndNotificationState() {
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(PermissionMgr.hasEnableLocation());
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(PermissionMgr.hasEnableLocation());

        assertTrue(PermissionMgr.hasEnableNotification());
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(PermissionMgr.hasEnableNotification());
    }
}

package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.android.providers.media.MediaProvider;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private final List<Boolean> added = new ArrayList<>();
    private final ScreenShotListener listener = new ScreenShotListener() {
        @Override public void onScreenShot(String filePath) { reports.add(filePath); }
        @Override public void onAddResult(boolean success) { added.add(success); }
    };
    private OasisPlayerActivity activity;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        resolver = activity.getContentResolver();
    }

    private void shoot(String path, long secondsAgo) {
        ContentValues values = new ContentValues();
        values.put(Media.DATA, path);
        values.put(Media.DATE_ADDED, System.currentTimeMillis() / 1000 - secondsAgo);
        resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    private String next() throws InterruptedException {
        return reports.poll(2, TimeUnit.SECONDS);
    }

    @Test
    public void onlyNewScreenshotPathsAreReportedAndRemoveStopsWatching() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ScreenShotHelper.addScreenShotListener(listener);
        // Adding again replaces the observers and their thread.
        ScreenShotHelper.addScreenShotListener(listener);
        assertEquals(List.of(true, true), added);

        // Changes are handled in order on one thread: a later report shows the earlier ones were skipped.
        shoot("/sdcard/DCIM/Camera/IMG_1.jpg", 0);
        shoot("/sdcard/Pictures/Screenshots/old_screenshot.png", 10);
        shoot("/sdcard/Pictures/SCREEN_CAPTURE_2.PNG", 0);
        assertEquals("/sdcard/Pictures/SCREEN_CAPTURE_2.PNG", next());
        resolver.notifyChange(Media.EXTERNAL_CONTENT_URI, null);
        shoot("/sdcard/Pictures/screen-shot 3.jpg", 0);
        assertEquals("/sdcard/Pictures/screen-shot 3.jpg", next());

        ScreenShotHelper.removeScreenShotListener();
        assertTrue(shadowOf(resolver).getContentObservers(Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertTrue(shadowOf(resolver).getContentObservers(Media.INTERNAL_CONTENT_URI).isEmpty());
        shoot("/sdcard/Pictures/Screenshots/Screenshot_4.png", 0);
        assertNull(reports.poll(300, TimeUnit.MILLISECONDS));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Screenshot_Observer")) {
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void aDeniedPermissionReportsFalseAndOffersTheSettings() {
        ScreenShotHelper.addScreenShotListener(listener);
        assertTrue(added.isEmpty());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(false), added);
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(shadowOf(resolver).getContentObservers(Media.EXTERNAL_CONTENT_URI).isEmpty());
    }
}

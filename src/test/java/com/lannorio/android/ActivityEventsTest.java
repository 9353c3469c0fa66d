package com.lannorio.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityEventsTest {
    static class Recorder implements ActivityListener {
        final List<String> events = new ArrayList<>();
        boolean handlesKeys;

        public void onCreate(Bundle b) { events.add("create"); }
        public void onCreate(Activity a, Bundle b) { events.add("create " + a.getClass().getSimpleName()); }
        public void onStart() { events.add("start"); }
        public void onResume() { events.add("resume"); }
        public void onPause() { events.add("pause"); }
        public void onStop() { events.add("stop"); }
        public void onDestroy() { events.add("destroy"); }
        public void onNewIntent(Intent i) { events.add("intent " + i.getData()); }
        public void onActivityResult(int rq, int rc, Intent d) { events.add("result " + rq + " " + rc); }
        public void onRequestPermissionsResult(int rq, String[] p, int[] g) { events.add("permission " + rq + " " + p[0] + " " + g[0]); }
        public boolean onKeyDown(int k, KeyEvent e) { events.add("key " + k); return handlesKeys; }
    }

    @Test
    public void thePlayersEventsReachEveryListener() {
        Recorder a = new Recorder(), b = new Recorder();
        ActivityManager.registerListener(a);
        ActivityManager.registerListener(b);
        try {
            ActivityController<OasisPlayerActivity> controller = Robolectric.buildActivity(OasisPlayerActivity.class).setup();
            OasisPlayerActivity player = controller.get();
            assertSame(player, ActivityManager.getActivity());
            Intent pick = new Intent(Intent.ACTION_PICK);
            player.startActivityForResult(pick, 181);
            shadowOf(player).receiveResult(pick, Activity.RESULT_OK, new Intent());
            player.onRequestPermissionsResult(7, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("oasis://room/7")));
            b.handlesKeys = true;
            assertTrue(player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            controller.pause().stop().destroy();

            List<String> expected = asList("create", "create OasisPlayerActivity", "start", "resume", "result 181 -1",
                    "permission 7 android.permission.CAMERA -1", "intent oasis://room/7", "key 24",
                    "pause", "stop", "destroy");
            assertEquals(expected, a.events);
            assertEquals(expected, b.events);
        } finally {
            ActivityManager.unregisterListener(a);
            ActivityManager.unregisterListener(b);
        }
    }

    @Test
    public void aListenerRegisteredTwiceHearsTwiceAndAnyHandlerClaimsTheKey() {
        Recorder a = new Recorder(), b = new Recorder();
        b.handlesKeys = true;
        ActivityManager.registerListener(a);
        ActivityManager.registerListener(b);
        ActivityManager.registerListener(a);
        try {
            assertTrue(ActivityManager.onKeyDown(KeyEvent.KEYCODE_BACK, null));
            ActivityManager.unregisterListener(b);
            ActivityManager.unregisterListener(a);
            assertFalse(ActivityManager.onKeyDown(KeyEvent.KEYCODE_MENU, null));
            assertEquals(asList("key 4", "key 4", "key 82"), a.events);
            assertEquals(asList("key 4"), b.events);
        } finally {
            ActivityManager.unregisterListener(a);
        }
    }
}

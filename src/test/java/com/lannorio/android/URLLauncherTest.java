package com.lannorio.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class URLLauncherTest {
    @Before
    public void noLinkNorListenerYet() throws Exception {
        for (String name : new String[] {"launchState", "launchUri", "launcherListener"}) {
            Field field = URLLauncherActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType().isEnum() ? field.getType().getEnumConstants()[0] : null);
        }
    }

    private static URLLauncherActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(URLLauncherActivity.class.getName(), target);
        return Robolectric.buildActivity(URLLauncherActivity.class, view).setup().get();
    }

    @Test
    public void aLinkStartsThePlayerAndWaitsForTheListener() {
        URLLauncherActivity launcher = open("oasis://room?id=7");
        assertEquals("oasis://room?id=7", URLLauncherActivity.getUri());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(OasisPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        List<String> heard = new ArrayList<>();
        URLLauncherActivity.initLauncherListener(heard::add);
        open("oasis://shop");
        assertEquals(asList("oasis://room?id=7", "oasis://shop"), heard);
    }

    @Test
    public void aListenerSetFirstHearsEachLinkOnce() {
        List<String> heard = new ArrayList<>();
        URLLauncherActivity.initLauncherListener(heard::add);
        assertTrue(heard.isEmpty());
        open("oasis://room?id=7");
        assertEquals(asList("oasis://room?id=7"), heard);
    }
}

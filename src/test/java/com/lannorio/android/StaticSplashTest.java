package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StaticSplashTest {
    @Test
    public void closingTheStaticSplashShowsThePlayerOnce() {
        OasisPlayerActivity player = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        View game = root.getChildAt(0);
        ImageView splash = (ImageView) root.getChildAt(1);
        assertEquals(View.INVISIBLE, game.getVisibility());
        assertEquals(R.drawable.android_splash_icon_static, shadowOf(splash.getDrawable()).getCreatedFromResId());

        SplashManager.closeStaticSplashView();
        assertEquals(1, root.getChildCount());
        assertNull(splash.getParent());
        assertEquals(View.VISIBLE, game.getVisibility());

        SplashManager.closeStaticSplashView();
        assertEquals(1, root.getChildCount());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(SplashManager.Tag);
        assertTrue(logs.get(logs.size() - 1).msg.contains("staticSplashImageView is null!"));
    }

    @Test
    public void twoClosesFromTheGameThreadRemoveTheSplashOnce() throws Exception {
        OasisPlayerActivity player = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        Thread game = new Thread(() -> {
            SplashManager.closeStaticSplashView();
            SplashManager.closeStaticSplashView();
        });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
    }
}

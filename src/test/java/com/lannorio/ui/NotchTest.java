package com.lannorio.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class NotchTest {
    private Activity player;

    @Before
    public void setUp() {
        player = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
    }

    @Test
    public void aXiaomiDeviceGetsTheXiaomiCheckerWhichReadsTheNotchProperty() {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSystemProperties.override("ro.miui.notch", "1");
        NotchChecker checker = NotchChecker.forDevice();
        assertTrue(checker instanceof XiaomiNotchChecker);
        assertTrue(checker.hasNotch(player));

        ShadowBuild.setManufacturer("Google");
        assertNull(NotchChecker.forDevice());
    }

    @Test
    public void onlyNotch1AndFoldType2Count() {
        NotchChecker checker = new XiaomiNotchChecker();
        assertFalse(checker.hasNotch(player));
        assertFalse(checker.isFoldScreen());
        ShadowSystemProperties.override("ro.miui.notch", "2");
        ShadowSystemProperties.override("persist.sys.muiltdisplay_type", "1");
        assertFalse(checker.hasNotch(player));
        assertFalse(checker.isFoldScreen());
        ShadowSystemProperties.override("persist.sys.muiltdisplay_type", "2");
        assertTrue(checker.isFoldScreen());
    }

    @Test
    public void playModelsTakeTheStatusBarOffTheTopAndOthersNeedTheNotchHeightDimen() {
        ShadowBuild.setModel("MI PLAY");
        int notch = ScreenUtils.getNotchSize(player);
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        assertTrue(notch > 0);
        assertArrayEquals(new int[]{0, notch, screen.widthPixels, screen.heightPixels - notch},
                new XiaomiNotchChecker().getNotchRect(player));

        // The platform here names no notch_height dimen.
        ShadowBuild.setModel("MI 8");
        assertNull(new XiaomiNotchChecker().getNotchRect(player));
    }
}

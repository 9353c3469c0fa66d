package com.lannorio.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.VibrationEffect;
import android.os.Vibrator;

import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibratorTest {
    private ShadowVibrator vibrator;

    @Before
    public void setUp() {
        OasisPlayerActivity activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        // The shadow keeps its state in statics, so it reads what VibratorManager's cached vibrator did.
        vibrator = shadowOf(activity.getSystemService(Vibrator.class));
    }

    @Test
    public void aOneShotReachesTheVibrator() {
        VibratorManager.vibrateOneShot(200);
        assertTrue(vibrator.isVibrating());
        assertEquals(200, vibrator.getMilliseconds());
    }

    @Test
    public void waveformsPlayOnlyWithAValidRepeatIndex() {
        VibratorManager.vibrateWaveform(new long[]{0, 100, 50, 100}, 4);
        assertFalse(vibrator.isVibrating());

        VibratorManager.vibrateWaveform(new long[]{0, 100, 50, 100}, 1);
        assertArrayEquals(new long[]{0, 100, 50, 100}, vibrator.getPattern());
        assertEquals(1, vibrator.getRepeat());
    }

    @Test
    public void amplitudeWaveformsNeedMatchingLengthsAndAmplitudeControl() {
        VibratorManager.vibrateWaveform(new long[]{100, 200}, new int[]{255, 128}, -1);
        assertFalse(vibrator.isVibrating());

        vibrator.setHasAmplitudeControl(true);
        VibratorManager.vibrateWaveform(new long[]{100, 200}, new int[]{255}, -1);
        VibratorManager.vibrateWaveform(new long[]{100, 200}, new int[]{255, 128}, 2);
        assertFalse(vibrator.isVibrating());

        VibratorManager.vibrateWaveform(new long[]{100, 200}, new int[]{255, 128}, -1);
        assertArrayEquals(new long[]{100, 200}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
    }

    @Test
    public void predefinedCancelAndHasVibrator() {
        assertTrue(VibratorManager.vibratePredefined(VibrationEffect.EFFECT_CLICK));
        assertEquals(VibrationEffect.EFFECT_CLICK, vibrator.getEffectId());

        VibratorManager.cancel();
        assertTrue(vibrator.isCancelled());
        assertFalse(vibrator.isVibrating());

        assertTrue(VibratorManager.hasVibrator());
        vibrator.setHasVibrator(false);
        assertFalse(VibratorManager.hasVibrator());
    }
}

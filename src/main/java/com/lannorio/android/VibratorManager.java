/*
 * Wraps the system Vibrator in static methods. The Vibrator is fetched once from the activity that
 * ActivityManager.getActivity() returns, then cached. Below API 26 (Android 8.0) the methods use
 * the older millisecond and pattern calls; from API 26 they build VibrationEffect objects. The
 * waveform methods check their arguments first and log and return on bad input. The amplitude
 * waveform does nothing below API 26 or without amplitude control. vibratePredefined returns false
 * below API 29 and true once it has sent an effect.
 */
package com.lannorio.android;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.lannorio.Logger.Logger;

public final class VibratorManager {

    /**
     * Filled on first use and reused afterwards, even after the activity it came from is gone.
     */
    private static Vibrator vibrator;

    public static void cancel() {
        getVibrator().cancel();
    }

    public static boolean hasVibrator() {

        return getVibrator().hasVibrator();
    }

    private static boolean supportsAmplitudeControl() {
        // Amplitude control can only be queried from API 26, so older releases report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        } else {
            return getVibrator().hasAmplitudeControl();
        }
    }

    public static void vibrateOneShot(long milliseconds) {
        getVibrator().vibrate(milliseconds);
    }

    /**
     * Below API 26 the amplitude is dropped. From API 26 createOneShot takes 1 to 255 or
     * VibrationEffect.DEFAULT_AMPLITUDE and throws IllegalArgumentException for a duration of 0 or
     * less.
     */
    public static void vibrateOneShot(long milliseconds, int amplitude) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getVibrator().vibrate(milliseconds);
        } else {
            VibrationEffect vibe;
            vibe = VibrationEffect.createOneShot(milliseconds, amplitude);
            getVibrator().vibrate(vibe);
        }
    }

    /**
     * @param repeatIndex
     *          设置循环的index
     */
    public static void vibrateWaveform(long[] timings, int repeatIndex ) {
        // Timings alternate off and on, starting with off. For {0, 100, 200, 100}, index -1 plays
        // once and index 2 repeats from the 200 ms pause. Only the upper bound is checked here.
        if (repeatIndex >= timings.length) {
            Logger.e("VibratorManager", "repeatIndex >= timings.length");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getVibrator().vibrate(timings, repeatIndex);
        } else {
            VibrationEffect vibe;
            vibe = VibrationEffect.createWaveform(timings, repeatIndex);
            getVibrator().vibrate(vibe);
        }
    }

    /**
     * @param repeatIndex
     *          设置循环的index
     */
    public static void vibrateWaveform(long[] timings, int[] amplitudes, int repeatIndex) {
        if (repeatIndex >= timings.length) {
            Logger.e("VibratorManager", "repeatIndex >= timings.length");
            return;
        }
        // Each timing needs a matching amplitude: {0, 100} pairs with {0, 255}.
        if (timings.length != amplitudes.length) {
            Logger.e("VibratorManager", "timings.length != amplitudes.length");
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Without amplitude control the call returns without vibrating, and the void return gives
        // the caller no sign of it.
        if (!supportsAmplitudeControl()) {
            return;
        }

        VibrationEffect vibe;
        vibe = VibrationEffect.createWaveform(timings, amplitudes, repeatIndex);
        getVibrator().vibrate(vibe);
    }

    /**
     * @param effectId
     *          预定义振动效果的id
     */
    public static boolean vibratePredefined(int effectId) {
        // createPredefined exists from API 29 (Android 10); false tells the caller no effect was
        // played.
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }

        VibrationEffect vibe;
        vibe = VibrationEffect.createPredefined(effectId);
        getVibrator().vibrate(vibe);
        return true;
    }

    private static Vibrator getVibrator() {
        if (vibrator == null) {
            // Needs a current activity on first use; the API level is logged once, when the
            // service is fetched.
            vibrator =  (Vibrator) ActivityManager.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            Logger.i("VibratorManager", "API level:" + Build.VERSION.SDK_INT);
        }
        return vibrator;
    }
}

package com.bytedance.sdk.open.aweme.openprofile;

import java.util.Locale;

/**
 * Progress and time texts of the player.
 */
public final class VideoTimeUtils {
    private VideoTimeUtils() {
    }

    /** The position as a percentage (0..100) of the duration; 0 while the duration is unknown. */
    public static int getProgressPercent(int position, int duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(100, position * 100L / duration));
    }

    /** The time in milliseconds as "%02d:%02d" (minutes, seconds) or "%d:%02d:%02d" (with hours). */
    public static String formatTime(int millis, String format) {
        int seconds = Math.max(0, millis) / 1000;
        if (format.split("%").length > 3) {
            return String.format(Locale.US, format, seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, format, seconds / 60, seconds % 60);
    }
}

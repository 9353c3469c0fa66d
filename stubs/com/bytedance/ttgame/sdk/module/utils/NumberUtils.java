// Stand-in for the vendor game SDK's number helper: the text as an int, or the default.
package com.bytedance.ttgame.sdk.module.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int getInteger(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}

// Stand-in for the vendor game SDK's number helper.
package com.bytedance.ttgame.sdk.module.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * The text's integer, or the default when it is none.
     */
    public static int getInteger(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}

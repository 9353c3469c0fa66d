// Stand-in for the vendor game SDK's string helper.
package com.bytedance.ttgame.framework.module.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}

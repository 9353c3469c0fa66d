// Stand-in for the vendor's common utility library's string helper.
package com.bytedance.common.utility;

import android.text.TextUtils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}

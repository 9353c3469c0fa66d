// Stand-in for the hot-update engine's version helper: the install type that a version name marks
// (a "-pre" suffix for a pre-emptive build, else official), and stack traces as text.
package com.bytedance.thanos.common.util;

import android.util.Log;

public final class VersionUtil {
    private VersionUtil() {
    }

    public static int getInstallType(String versionName) {
        return versionName != null && versionName.endsWith("-pre") ? 1 : 0;
    }

    public static String getStackTraceString(Throwable error) {
        return Log.getStackTraceString(error);
    }
}

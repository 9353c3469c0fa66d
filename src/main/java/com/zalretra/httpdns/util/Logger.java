package com.zalretra.httpdns.util;

import android.util.Log;

/**
 * The HTTP DNS library's log: Android's log.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

// Stand-in for the hot-update engine's file log: lines go to <files>/thanos/thanos.log.
package com.bytedance.thanos.common.util;

import android.util.Log;

import com.bytedance.thanos.common.GlobalContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class FileLogger {
    private FileLogger() {
    }

    public static synchronized void log(String tag, String message) {
        if (GlobalContext.context == null) {
            return;
        }
        File file = new File(GlobalContext.context.getFilesDir(), "thanos/thanos.log");
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(System.currentTimeMillis() + " " + tag + " " + message + "\n");
        } catch (IOException e) {
            Log.w("thanos.FileLogger", e);
        }
    }

    public static final class ErrorLog {
        private ErrorLog() {
        }

        public static void log(String tag, String message, Throwable error) {
            FileLogger.log(tag, message + " " + Log.getStackTraceString(error));
        }
    }
}

// Stand-in for the Douyin open SDK's thread utility: work is submitted to a background pool (the
// SDK's requests are asynchronous by contract) and posted to the main thread with a Handler.
package com.bytedance.sdk.open.aweme.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "dysdk-worker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    public static void postInMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Runs the work on a background thread (the SDK's own spelling). */
    public static void summit(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}

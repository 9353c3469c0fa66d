// Stand-in for the hot-update engine's worker pool: daemon threads, one task each at a time.
package com.bytedance.thanos.common.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPoolUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "thanos-worker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolUtil() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    public static void execute(String tag, Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}

// Stand-in for the vendor game SDK's performance monitor of RN scenes: the SDK log.
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

import java.util.Map;

public final class GPMUtils {
    private GPMUtils() {
    }

    private static void log(String message) {
        ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.ProcessInfo, "gpm " + message);
    }

    public static void logSceneEvent(String scene, String event) {
        log("scene " + scene + " event " + event);
    }

    public static void logMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        log("memory " + (runtime.totalMemory() - runtime.freeMemory()));
    }

    public static void logSceneStart(Map<String, Object> report) {
        log("scene start " + report);
    }

    public static void logSceneEnd() {
        log("scene end");
    }
}

/*
 * Process-wide static guard for one-time setup: initialize records the host info and sets
 * HunterDomainConfig.channel only on its first call, and does nothing once block() has run.
 */
package com.bytedance.thanos.hunter;

import com.bytedance.thanos.hunter.constant.HunterDomainConfig;
import com.meituan.robust.ChangeQuickRedirect;

public class ThanosHunterState {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile boolean initialized;
    private static boolean blocked;
    private static volatile ThanosHostInfo hostInfo;

    public static boolean isInitialized() {
        return initialized;
    }

    public synchronized static void initialize(ThanosHostInfo hostInfo, String channel, boolean isMainProcess) {
        if (blocked || initialized) {
            return;
        }
        ThanosHunterState.hostInfo = hostInfo;
        HunterDomainConfig.channel = channel;
        // Set last, so a thread that reads true from isInitialized also sees hostInfo and the
        // channel already written.
        initialized = true;
    }

    public static ThanosHostInfo getHostInfo() {
        return hostInfo;
    }

    public static void block() {
        blocked = true;
    }

    public static boolean isBlocked() {
        return blocked;
    }
}

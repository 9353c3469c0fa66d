// Stand-in for the hot-update engine's update server domains and SDK channel. The domains are not
// used here: the update check is UpdateCheckManager's.
package com.bytedance.thanos.hunter.constant;

public final class HunterDomainConfig {
    public static volatile String channel;

    private HunterDomainConfig() {
    }

    public static void setBoeDomain(String domain) {
    }

    public static void setOnlineDomain(String domain) {
    }
}

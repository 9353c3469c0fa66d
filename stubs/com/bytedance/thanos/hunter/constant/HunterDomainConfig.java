// Stand-in for the hot-update engine's update server domains and SDK channel.
package com.bytedance.thanos.hunter.constant;

public final class HunterDomainConfig {
    public static volatile String channel;
    private static volatile String boeDomain;
    private static volatile String onlineDomain;

    private HunterDomainConfig() {
    }

    public static void setBoeDomain(String domain) {
        boeDomain = domain;
    }

    public static void setOnlineDomain(String domain) {
        onlineDomain = domain;
    }
}

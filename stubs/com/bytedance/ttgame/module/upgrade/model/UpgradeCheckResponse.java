// Stand-in for the SDK server's answer to the upgrade module's check: whether there is a newer
// version, whether it is forced, and its apk (upgradeType 1: reached through the hot-update engine).
package com.bytedance.ttgame.module.upgrade.model;

public class UpgradeCheckResponse {
    public boolean needUpgrade;
    public boolean forceUpgrade;
    public Data data;

    public static class Data {
        public String maxVersion;
        public String url;
        public String bakUrl;
        public int upgradeType;
        public String description;
    }
}

// Stand-in for the vendor game SDK's sign-in platforms: each keeps its app id, key and icon.
package com.bytedance.ttgame.sdk.module.account.platform.api;

public enum Platform {
    Toutiao;

    private String platformId;
    private String platformKey;
    private int iconId;

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public void setPlatformKey(String platformKey) {
        this.platformKey = platformKey;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}

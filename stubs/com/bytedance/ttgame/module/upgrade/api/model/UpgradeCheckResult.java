// Stand-in for the vendor game SDK's upgrade check result, as the game gets it (JSON).
package com.bytedance.ttgame.module.upgrade.api.model;

public class UpgradeCheckResult {
    public boolean needUpgrade;
    public boolean forceUpgrade;
    public String maxVersion;
    public String url;
    public String description;
}

// Stand-in for the vendor game SDK's pending pre-download: the upgrade, its directory and its step.
package com.bytedance.ttgame.module.thanos.api.v2.info;

public class CustomPreDownloadUpgradeInfoWrapper {
    public final UpgradeInfoWrapper upgradeInfo;
    public final String targetPath;
    public final int upgradeStep;

    public CustomPreDownloadUpgradeInfoWrapper(UpgradeInfoWrapper upgradeInfo, String targetPath) {
        this(upgradeInfo, targetPath, 0);
    }

    public CustomPreDownloadUpgradeInfoWrapper(UpgradeInfoWrapper upgradeInfo, String targetPath, int upgradeStep) {
        this.upgradeInfo = upgradeInfo;
        this.targetPath = targetPath;
        this.upgradeStep = upgradeStep;
    }
}

// Stand-in for the hot-update engine's pre-download by the game's own API: the upgrade, the
// directory its file goes to, and how far it got (the task steps of ThanosTaskModel).
package com.bytedance.thanos.v2.info;

public class CustomPreDownloadUpgradeInfo {
    private final UpgradeInfo upgradeInfo;
    private final String targetPath;
    private int upgradeStep;

    public CustomPreDownloadUpgradeInfo(UpgradeInfo upgradeInfo, String targetPath) {
        this.upgradeInfo = upgradeInfo;
        this.targetPath = targetPath;
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getUpgradeStep() {
        return upgradeStep;
    }

    public void setUpgradeStep(int upgradeStep) {
        this.upgradeStep = upgradeStep;
    }
}

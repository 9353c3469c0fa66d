package com.lannorio.upgrade;

/**
 * Hears the stages of an upgrade that follows the game's own rule. The prepare stages pass a
 * controller id, which the game hands back to UpgradeAgent.continueExecution or cancelExecution.
 */
public interface IUpgradeForOwnRuleCallback {
    void onTaskStart();

    void onTaskStop(int upgradeStopCode, String upgradeStopMessage, int detailCode, String detailMessage);

    void onPrepareToDownload(boolean isWifi, long downloadLengthInBytes, long controllerId);

    void onPrepareToSynthesize(long controllerId);

    void onPrepareToHotUpdateInstall(int newApkVersionCode, long controllerId);

    void onReadyToOverwriteInstall(String apkFilePath);

    void onHotUpdateInstalled();

    void onDownloadFinished(String downloadedFilePath);

    void onSynthesizeFinished(String synthesizedFilePath);
}

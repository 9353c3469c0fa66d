package com.lannorio.upgrade;

/**
 * Hears upgrade check results, and the dialog and download events when the game draws the upgrade
 * dialog itself.
 */
public interface UpgradeListener {
    /**
     * Receives "0" on success and "-1" on failure.
     */
    void onReceivedUpgrade(String result);

    /**
     * Receives the upgrade check result as a JSON string, for the game to show its own dialog.
     */
    void onCustomDialog(String upgradeInfo);

    /**
     * Receives the download progress as a JSON string with curBytes, totalBytes and status.
     */
    void onDownloadUpdate(String progress);
}

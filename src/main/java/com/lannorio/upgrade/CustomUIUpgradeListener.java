package com.lannorio.upgrade;

/**
 * Hears the dialog and download events of an upgrade whose dialog the game draws itself.
 */
public interface CustomUIUpgradeListener {
    /**
     * Receives the upgrade check result as a JSON string.
     */
    void onCustomDialog(String upgradeInfo);

    /**
     * Receives the download progress as a JSON string with curBytes, totalBytes and status.
     */
    void onDownloadUpdate(String progress);
}

package com.lannorio.screenrecord;

/**
 * Follows a video share: its result, downloads, granted permissions and status changes.
 */
public interface ITTShareEventListener {
    void onShareResult(String resultJson);

    void onDownload(String downloadJson);

    void onPermissionGranted(String permissionJson);

    void onStatus(int status);
}

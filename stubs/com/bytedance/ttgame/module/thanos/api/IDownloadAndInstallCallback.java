// Stand-in for the vendor game SDK's listener of an update package's download and install.
package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IDownloadAndInstallCallback {
    void onFailed(GSDKError error);

    void onDownloadProgress(int progress);

    void onUnZipProgress(float progress);

    void onHotUpdateProgress(float progress);

    void onReadyToReplaceInstall(String apkPath);
}

// Stand-in for the vendor game SDK's third form of an upgrade task's lifecycle callbacks, an
// interface.
package com.bytedance.ttgame.module.thanos.api.v2.callback;

import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;

public interface IThanosTaskLifecycleCallbacksWrapperV3 {
    void onTaskStart();

    void onTaskStop(int upgradeStopCode, String upgradeStopMessage, int detailCode, String detailMessage);

    void onPrepareToDownload(boolean isWifi, long downloadLengthInBytes, InteractiveControllerWrapper controller);

    void onPrepareToSynthesize(InteractiveControllerWrapper controller);

    void onPrepareToHotUpdateInstall(int newApkVersionCode, InteractiveControllerWrapper controller);

    void onReadyToOverwriteInstall(String apkFilePath);

    void onHotUpdateInstalled();

    void onDownloadFinished(String downloadedFilePath);

    void onSynthesizeFinished(String synthesizedFilePath);
}

// Stand-in for the vendor game SDK's lifecycle callbacks of an upgrade task. Every method is empty,
// so a caller overrides only the stages it wants. The prepare stages hand over a controller that
// the caller continues or cancels.
package com.bytedance.ttgame.module.thanos.api.v2.callback;

import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;

public class ThanosTaskLifecycleCallbacksWrapper {
    public ThanosTaskLifecycleCallbacksWrapper(InteractiveControllerWrapper controller) {
    }

    public void onTaskStart() {
    }

    public void onTaskStop(int upgradeStopCode, String upgradeStopMessage, int detailCode, String detailMessage) {
    }

    public void onPrepareToDownload(boolean isWifi, long downloadLengthInBytes, InteractiveControllerWrapper controller) {
    }

    public void onPrepareToSynthesize(InteractiveControllerWrapper controller) {
    }

    public void onPrepareToHotUpdateInstall(int newApkVersionCode, InteractiveControllerWrapper controller) {
    }

    public void onReadyToOverwriteInstall(String apkFilePath) {
    }

    public void onHotUpdateInstalled() {
    }

    public void onDownloadFinished(String downloadedFilePath) {
    }

    public void onSynthesizeFinished(String synthesizedFilePath) {
    }
}

// Stand-in for the hot-update engine's task lifecycle callbacks. Every stage is empty here; a
// caller overrides the ones it wants. A prepare stage hands over a controller that the caller must
// continue or cancel; this base cancels nothing and continues nothing.
package com.bytedance.thanos.v2.callback;

import com.bytedance.thanos.v2.controller.InteractiveController;

public class ThanosTaskLifecycleCallbacks {
    public void onTaskStart() {
    }

    public void onTaskStop(int errorType, String errorMsg, int subErrorType, String subErrorMsg) {
    }

    public void onPrepareToDownload(boolean isWifi, long totalSize, InteractiveController controller) {
    }

    public void onPrepareToSynthesize(InteractiveController controller) {
    }

    public void onPrepareToHotUpdateInstall(int newVersionCode, InteractiveController controller) {
    }

    public void onReadyToOverwriteInstall(String apkPath) {
    }

    public void onHotUpdateInstalled() {
    }

    public void onDownloadFinished(String downloadedFilePath) {
    }

    public void onSynthesizeFinished(String synthesizedFilePath) {
    }
}

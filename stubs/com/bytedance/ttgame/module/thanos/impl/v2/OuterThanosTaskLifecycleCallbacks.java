// Stand-in for the SDK's Thanos module adapter from the engine's task callbacks to the game's
// (ThanosTaskLifecycleCallbacksWrapper): each stage goes on, a waiting step's controller as the
// game's controller.
package com.bytedance.ttgame.module.thanos.impl.v2;

import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;

public class OuterThanosTaskLifecycleCallbacks extends ThanosTaskLifecycleCallbacks {
    private final ThanosTaskLifecycleCallbacksWrapper outer;

    public OuterThanosTaskLifecycleCallbacks(ThanosTaskLifecycleCallbacksWrapper outer) {
        this.outer = outer;
    }

    @Override
    public void onTaskStart() {
        outer.onTaskStart();
    }

    @Override
    public void onTaskStop(int errorType, String errorMsg, int subErrorType, String subErrorMsg) {
        outer.onTaskStop(errorType, errorMsg, subErrorType, subErrorMsg);
    }

    @Override
    public void onPrepareToDownload(boolean isWifi, long totalSize, InteractiveController controller) {
        outer.onPrepareToDownload(isWifi, totalSize, new ControllerBridge(controller));
    }

    @Override
    public void onPrepareToSynthesize(InteractiveController controller) {
        outer.onPrepareToSynthesize(new ControllerBridge(controller));
    }

    @Override
    public void onPrepareToHotUpdateInstall(int newVersionCode, InteractiveController controller) {
        outer.onPrepareToHotUpdateInstall(newVersionCode, new ControllerBridge(controller));
    }

    @Override
    public void onReadyToOverwriteInstall(String apkPath) {
        outer.onReadyToOverwriteInstall(apkPath);
    }

    @Override
    public void onHotUpdateInstalled() {
        outer.onHotUpdateInstalled();
    }

    @Override
    public void onDownloadFinished(String downloadedFilePath) {
        outer.onDownloadFinished(downloadedFilePath);
    }

    @Override
    public void onSynthesizeFinished(String synthesizedFilePath) {
        outer.onSynthesizeFinished(synthesizedFilePath);
    }
}

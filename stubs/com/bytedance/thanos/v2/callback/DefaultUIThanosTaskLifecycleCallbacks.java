// Stand-in for the hot-update engine's own upgrade UI: before the download it asks the player in the
// engine's dialog (with the splash image), the other steps go on by themselves, a full apk goes to
// the package installer, and the listener hears the player's answer and the outcome.
package com.bytedance.thanos.v2.callback;

import android.app.Activity;
import android.os.RemoteException;

import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogManager;
import com.bytedance.thanos.ui.util.InstallHelper;
import com.bytedance.thanos.v2.api.IDefaultUIUpgradeListener;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;

import java.io.File;

public class DefaultUIThanosTaskLifecycleCallbacks extends ThanosTaskLifecycleCallbacks {
    private final Activity activity;
    private final int splashId;
    private final boolean duringPreload;
    private final IDefaultUIUpgradeListener listener;

    public DefaultUIThanosTaskLifecycleCallbacks(Activity activity, int splashId, boolean needUploadEntryInfo, boolean useCustomRule,
                                                 boolean useBoeService, boolean useSandBoxService, boolean duringPreload,
                                                 String spareDownloadUrl, IDefaultUIUpgradeListener listener) {
        this.activity = activity;
        this.splashId = splashId;
        this.duringPreload = duringPreload;
        this.listener = listener;
    }

    @Override
    public void onPrepareToDownload(boolean isWifi, long totalSize, InteractiveController controller) {
        String content = "Download " + (totalSize / 1024) + " KB" + (isWifi ? "" : " over mobile data") + "?";
        DialogManager.showCheckDialog(activity, splashId, 0, "Update", content, new DialogClickListener() {
            @Override
            public void clickConfirm() {
                listener.onUpgradeConfirm();
                go(controller);
            }

            @Override
            public void clickCancel() {
                listener.onUpgradeCancel();
                try {
                    controller.cancelExecution();
                } catch (RemoteException ignored) {
                    // in-process
                }
            }
        }, "Update");
    }

    private static void go(InteractiveController controller) {
        try {
            controller.continueExecution(null);
        } catch (RemoteException ignored) {
            // in-process
        }
    }

    @Override
    public void onPrepareToSynthesize(InteractiveController controller) {
        go(controller);
    }

    @Override
    public void onReadyToOverwriteInstall(String apkPath) {
        InstallHelper.install(duringPreload, activity, new File(apkPath), "default_ui", null);
    }

    @Override
    public void onTaskStop(int errorType, String errorMsg, int subErrorType, String subErrorMsg) {
        if (errorType == ThanosTaskExecuteUtils.STOP_READY_TO_INSTALL) {
            listener.onUpgradeSuccess(subErrorType);
        } else {
            listener.onUpgradeFailed(errorType, errorMsg, subErrorType, subErrorMsg);
        }
    }
}

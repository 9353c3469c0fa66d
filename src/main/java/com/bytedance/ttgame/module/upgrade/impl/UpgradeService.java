package com.bytedance.ttgame.module.upgrade.impl;

import android.app.Activity;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeRuleRequestCallback;
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;

import java.io.IOException;
import java.util.List;

import gsdk.impl.upgrade.DEFAULT.UpgradeCheckServer;
import gsdk.impl.upgrade.DEFAULT.UpgradeController;
import gsdk.impl.upgrade.DEFAULT.UpgradeDownloader;
import gsdk.impl.upgrade.DEFAULT.UpgradeTask;
import kotlin.Unit;

/**
 * The SDK's upgrade service. A forced upgrade: try asks the SDK server's upgrade check; a forced
 * newer version goes to the game's own dialog when it set one (the game then starts the upgrade),
 * else its download starts at once. The download runs through UpgradeController (the first form
 * from the check's data, V2 as a package task), its progress goes to the game's dialog, and the
 * downloaded apk goes to the package installer. The callback hears success (V2 with the check
 * result) when there is nothing to do or the apk is handed over, and failure otherwise. The upgrade
 * by the game's own rule runs through the hot-update service (IThanosService).
 */
public class UpgradeService implements IUpgradeService {
    private static final String TAG = "gsdk_upgrade";
    /** Thanos's answer when no rule applies (ThanosService). */
    private static final int THANOS_NOT_NEED_UPGRADE = -380002;

    private volatile IUpgradeCallBack callback;
    private volatile ICustomDialogUI dialog;
    private volatile UpgradeCheckResponse pending;

    @Override
    public void setUpgradeCallBack(IUpgradeCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void setCustomDialog(ICustomDialogUI dialog) {
        this.dialog = dialog;
    }

    private static UpgradeCheckResult result(UpgradeCheckResponse response) {
        UpgradeCheckResult result = new UpgradeCheckResult();
        result.needUpgrade = response.needUpgrade && response.data != null;
        result.forceUpgrade = response.forceUpgrade;
        if (response.data != null) {
            result.maxVersion = response.data.maxVersion;
            result.url = response.data.url;
            result.description = response.data.description;
        }
        return result;
    }

    private void succeed(boolean v2, UpgradeCheckResponse response) {
        IUpgradeCallBack cb = callback;
        if (cb == null) {
            Log.i(TAG, "upgrade done, no callback");
        } else if (v2) {
            cb.onUpgradeSuccess(result(response));
        } else {
            cb.onUpgradeSuccess();
        }
    }

    private void fail(int code, String message) {
        IUpgradeCallBack cb = callback;
        Log.i(TAG, "upgrade failed: " + code + " " + message);
        if (cb != null) {
            cb.onUpgradeFailed(new GSDKError(code, message));
        }
    }

    private void check(Activity activity, boolean v2) {
        UpgradeCheckResponse response;
        try {
            response = UpgradeCheckServer.check();
        } catch (IOException e) {
            fail(-350001, "upgrade check failed: " + e.getMessage());
            return;
        }
        if (!response.needUpgrade || response.data == null || !response.forceUpgrade) {
            succeed(v2, response);
            return;
        }
        pending = response;
        ICustomDialogUI customDialog = dialog;
        if (customDialog != null) {
            customDialog.customDialog(result(response));
        } else {
            start(activity, v2);
        }
    }

    private void start(Activity activity, boolean v2) {
        UpgradeCheckResponse response = pending;
        if (response == null) {
            fail(-350002, "no forced upgrade to start: try it first");
            return;
        }
        UpgradeController controller = new UpgradeController();
        if (v2) {
            UpgradeTask.UpgradeTaskInfo task = new UpgradeTask.UpgradeTaskInfo();
            task.upgradeType = response.data.upgradeType;
            task.url = response.data.url;
            task.backupUrl = response.data.bakUrl;
            task.packageInfo.target_package_version = response.data.maxVersion;
            controller.startPackageUpgrade(activity, task, dialog, (taskId, cur, total, status) -> progress(activity, v2, response, taskId, cur, total, status));
        } else {
            controller.startDataUpgrade(activity, response.data, (taskId, cur, total, status) -> progress(activity, v2, response, taskId, cur, total, status));
        }
    }

    /** Status 1 start, 2 progress, 3 downloaded, 4 download failed, 5 install failed. */
    private Unit progress(Activity activity, boolean v2, UpgradeCheckResponse response, int taskId, long cur, long total, int status) {
        ICustomDialogUI customDialog = dialog;
        if (customDialog != null) {
            customDialog.downloadUpdate(cur, total, status);
        }
        if (status == 3) {
            pending = null;
            UpgradeDownloader.INSTANCE.installApk(activity, taskId);
            succeed(v2, response);
        } else if (status == 4 || status == 5) {
            fail(status == 4 ? -350003 : -350004, status == 4 ? "upgrade download failed" : "upgrade install failed");
        }
        return Unit.INSTANCE;
    }

    @Override
    public void tryForceUpgrade(Activity activity) {
        check(activity, false);
    }

    @Override
    public void tryForceUpgradeV2(Activity activity) {
        check(activity, true);
    }

    @Override
    public void startForceUpgrade(Activity activity) {
        start(activity, false);
    }

    @Override
    public void startForceUpgradeV2(Activity activity) {
        start(activity, true);
    }

    @Override
    public void cancelUpgrade() {
        pending = null;
        UpgradeDownloader.INSTANCE.pauseDownload(ModuleManager.INSTANCE.getAppContext());
    }

    private static IThanosService thanos() {
        return ModuleManager.getService(IThanosService.class);
    }

    @Override
    public void queryUpgradeInfoForOwnRule(IUpgradeRuleRequestCallback ruleCallback) {
        thanos().queryForOwnRule(new IRuleRequestCallback() {
            @Override
            public void onSuccess(int oldVersionCode, int newVersionCode, List<ThanosPackageInfo> packages) {
                if (packages.isEmpty()) {
                    ruleCallback.noNeedUpgrade();
                } else {
                    ruleCallback.onSuccess(UpgradeInfoWrapper.parseFromHunterPackage(packages.get(0)));
                }
            }

            @Override
            public void onFiled(GSDKError error) {
                if (error.getCode() == THANOS_NOT_NEED_UPGRADE) {
                    ruleCallback.noNeedUpgrade();
                } else {
                    ruleCallback.onFiled(error);
                }
            }
        });
    }

    @Override
    public void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks) {
        thanos().startUpgradeForOwnRule(upgradeInfo, callbacks);
    }

    @Override
    public void restartApp() {
        thanos().restartAppForOwnRule();
    }

    @Override
    public void overwriteInstallApk(String apkPath) {
        thanos().replaceInstallForOwnRule(apkPath);
    }
}

/*
 * Static entry points that the host app calls to drive and inspect the updater: restarting,
 * killing or reinstalling the app, resetting cached update state, killing the "hunter" process,
 * starting an upgrade task, and reporting download progress. Every method reads the shared
 * GlobalContext.context, and most also use the ThanosTaskModel singleton or PreferenceHelper. A
 * custom pre-download flow runs through one preference key: the queries read the stored
 * UpgradeInfo JSON, and notifyCustomPreDownloadFinished marks the file finished, saves the info as
 * the selected upgrade, then writes the sentinel back so later queries treat the entry as absent.
 */
package com.bytedance.thanos.v2.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.thanos.common.GlobalContext;
import com.bytedance.thanos.common.util.PackageUtils;
import com.bytedance.thanos.common.util.PreferenceHelper;
import com.bytedance.thanos.hunter.HunterService;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.download.DownloadErrorHelper;
import com.bytedance.thanos.hunter.helper.ApkInfoHelper;
import com.bytedance.thanos.hunter.helper.HunterStateHelper;
import com.bytedance.thanos.hunter.hotupdate.HotUpdateHelper;
import com.bytedance.thanos.ui.util.InstallHelper;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.thanos.v2.info.CustomPreDownloadUpgradeInfo;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.model.ThanosTaskModel;
import com.google.gson.Gson;

import java.io.File;

/**
 * 留给接入方，方便判断更新状态。
 */
public class ThanosCommonApi {

    /**
     * Private so the class is only used through its static methods.
     */
    private ThanosCommonApi() {
    }

    public static void restartApp() {
        PackageUtils.restart(GlobalContext.context, 0);
    }

    public static ApkInfo getCurrentApkInfo() {
        return ApkInfoHelper.getApkInfo(GlobalContext.context);
    }

    public static Context getCurrentApplicationContext() {
        return GlobalContext.context;
    }

    public static void killApp() {
        PackageUtils.kill(GlobalContext.context);
    }

    public static void overwriteInstall(File file) {
        // The pre-download flag is read from the task model at call time, so the install follows
        // whatever mode the current task is in.
        InstallHelper.install(ThanosTaskModel.getInstance().isPreDownload(), GlobalContext.context, file, "common_api", null);
    }

    public static void overwriteInstall(String path) {
        overwriteInstall(new File(path));
    }

    /**
     * 重置内部缓存状态
     */
    public static void resetThanosCacheDir() {
        //1、清除hunterState 状态
        Context context = GlobalContext.context;
        // Drops cached APK info, then points the cache directory at the one HunterStateHelper
        // reports for this context, so later lookups are rebuilt from that directory.
        ApkInfoHelper.clearCache();
        ApkInfoHelper.setCacheDir(null);
        ApkInfoHelper.setCacheDir(HunterStateHelper.getCacheDir(context));
        // Sets the stored hunter state to -1 in place of whatever value the last run left.
        HunterStateHelper.setState(context, -1);
        //2、清除热更新缓存
        HotUpdateHelper.clear();
        //3、清除 ThanosTaskModel 状态
        ThanosTaskModel.getInstance().reset();
    }

    public static void stopUpgradeProcess() {
        // Does nothing except log unless the task model reports a pre-upgrade, so a normal
        // upgrade's hunter process is left running.
        if (!ThanosTaskModel.getInstance().isPreUpgrade()) {
            Log.i("gsdk_thanos", "cannot kill upgrade process when not in preload");
            return;
        }
        PackageUtils.killProcessBySubName(GlobalContext.context, "hunter");
    }

    /**
     * @param context       application context
     * @param processSubName 进程的tail.kill所有此类结尾的进程
     */
    public static void killProcessBySubName(Context context, String processSubName) {
        PackageUtils.killProcessBySubName(context, processSubName);
    }

    public static void killHunterProcess(Context context) {
        killHunterProcess(context, true);
    }

    /**
     * 杀死hunter进程，以释放资源
     *
     * @param delay 是否延迟 150 秒
     */
    public static void killHunterProcess(Context context, boolean delay) {
        // Without delay the service is stopped before its process is killed; with delay the same
        // two steps run later on the main looper.
        if (!delay) {
            HunterService.stopHunterService();
            PackageUtils.killProcessBySubName(context, "hunter");
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            Log.i("gsdk_thanos", "delay to kill hunter");
            // 2 * 60 * 1000 + 30 * 1000 = 150000 ms, which is the 150 seconds named in the
            // javadoc; the Runnable keeps a reference to the passed context until it runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("gsdk_thanos", "real kill hunter");
                    HunterService.stopHunterService();
                    PackageUtils.killProcessBySubName(context, "hunter");
                }
            }, 2 * 60 * 1000 + 30 * 1000);
        }
    }


    /**
     * 该方法一般适用于拉取到json配置 json中的upgradeinfo，然后直接调用
     *
     * @param info          data里的upgradeinfo
     */
    public static void handleUpgradeInfo(boolean isPreDownload, boolean isBackupDownload, UpgradeInfo info, ThanosTaskLifecycleCallbacks callbacks) {
        ThanosTaskLifecycleCallbacksWrapper wrapper = new ThanosTaskLifecycleCallbacksWrapper(callbacks);
        // onTaskStart fires through the wrapper before any handling, so callers see the start even
        // if handling fails at once.
        wrapper.onTaskStart();
        ThanosTaskExecuteUtils.handleUpgradeInfo(isPreDownload, isBackupDownload, info, wrapper);
    }

    /**
     * 获取已经下载的长度
     *
     * @return 负数表示异常
     */
    public static long getAlreadyDownloadedLength(UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null) {
            return -1;
        }
        try {
            // Once the saved step reaches STEP_DOWNLOAD_FINISHED, the complete size stored in the
            // upgrade info is returned without touching the disk.
            int step = ThanosTaskExecuteUtils.checkAndGetSavedUpgradeInfoHandleStep(upgradeInfo);
            if (step >= ThanosTaskModel.UpgradeInfoHandleCommonStep.STEP_DOWNLOAD_FINISHED) {
                return upgradeInfo.getDownloadFileInfo().fileLength;
            }
            DownloadErrorHelper helper = new DownloadErrorHelper();
            String downloadDir = ApkInfoHelper.getDownloadDir(GlobalContext.context, false);
            // For an unfinished download, the partial file is found from the download URL inside
            // the non-temporary download directory.
            long fileLength = helper.getFileLength(upgradeInfo.getDownloadUrl(), downloadDir);
            // The partial file length is returned in bytes, the same unit as the finished path.
            return fileLength;

        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }


    public static int getThanosPatchCount(){
        // Returns 0 when the counter has never been stored.
        return PreferenceHelper.getInstance().getInt(GlobalContext.context,
                "key_sp_patch_start_count_",
                0);
    }

    public static void markUseMLBBCustomApi() {
        PreferenceHelper.getInstance().putInt(GlobalContext.context, "key_sp_use_mlbb_custom_api", 1);
    }

    public static boolean isUseMLBBCustomApi() {
        return PreferenceHelper.getInstance().getInt(GlobalContext.context, "key_sp_use_mlbb_custom_api", 0) == 1;
    }

    public static CustomPreDownloadUpgradeInfo queryForCustomPreDownload() {
        String stringValue = PreferenceHelper.getInstance().getString(GlobalContext.context, "thanos-task-context.key_mlbb_predownload_upgrade_info", "#empty_string_stub#");
        // The sentinel is the default passed to getString, so a match means nothing was stored and
        // null is returned.
        if (!"#empty_string_stub#".equals(stringValue)) {
            UpgradeInfo upgradeInfo = new Gson().fromJson(stringValue, UpgradeInfo.class);
            String path = ApkInfoHelper.getDownloadDir(GlobalContext.context, false);
            CustomPreDownloadUpgradeInfo info = new CustomPreDownloadUpgradeInfo(upgradeInfo, path);

            return info;
        }
        return null;
    }


    public static CustomPreDownloadUpgradeInfo queryForCustomPreDownloadV2() {
        String stringValue = PreferenceHelper.getInstance().getString(GlobalContext.context, "thanos-task-context.key_mlbb_predownload_upgrade_info", "#empty_string_stub#");
        UpgradeInfo upgradeInfo = null;
        // Same sentinel check as queryForCustomPreDownload; unlike that method, this one can still
        // find an upgrade from the saved selection.
        if (!"#empty_string_stub#".equals(stringValue)) {
            upgradeInfo= new Gson().fromJson(stringValue, UpgradeInfo.class);
        }

        if (upgradeInfo == null) {
            //查询savedSelectedUpgradeInfo
            UpgradeInfo info = ThanosTaskModel.getInstance().getSavedSelectedUpgradeInfo();
            // The saved selection is used only when its effectiveMode is exactly 1; any other
            // value leaves the result null.
            if (info != null && info.effectiveMode ==1) {
                upgradeInfo = info;
            }
        }

        if (upgradeInfo != null) {
            String path = ApkInfoHelper.getDownloadDir(GlobalContext.context, false);
            CustomPreDownloadUpgradeInfo info = new CustomPreDownloadUpgradeInfo(upgradeInfo, path);
            //查询当前下载状态
            info.setUpgradeStep(ThanosTaskExecuteUtils.checkAndGetSavedUpgradeInfoHandleStep(upgradeInfo));
            return info;
        }

        return null;

    }

    public static void notifyCustomPreDownloadFinished(UpgradeInfo upgradeInfo) {
        if (upgradeInfo != null) {
            String path = ApkInfoHelper.getDownloadDir(GlobalContext.context, false);
            String downloadFileName = upgradeInfo.generateDownloadFileName();
            ThanosTaskModel.getInstance().markDownloadFileFinished(new File(path, downloadFileName));
            ThanosTaskModel.getInstance().saveSelectedUpgradeInfo(upgradeInfo);
            // Writing the sentinel back clears the pending entry, so queryForCustomPreDownload
            // then returns null and the V2 query falls back to the selection saved just above.
            PreferenceHelper.getInstance().putString(GlobalContext.context, "thanos-task-context.key_mlbb_predownload_upgrade_info", "#empty_string_stub#");

        }
    }

    /**
     * @return true 已经下完成。
     */
    public static boolean checkPreDownloadFinished(UpgradeInfo info) {
        if (info != null) {
            int step = ThanosTaskExecuteUtils.checkAndGetSavedUpgradeInfoHandleStep(info);
            // A null info, or any step below STEP_DOWNLOAD_FINISHED, counts as not finished.
            if (step < ThanosTaskModel.UpgradeInfoHandleCommonStep.STEP_DOWNLOAD_FINISHED) {
                return false;
            }
            return true;
        }
        return false;
    }
}

// Stand-in for the hot-update engine's task executor, run on an engine worker or in the upgrade
// process. A task with an upgrade to handle:
//  1. asks the callbacks to go on with the download (isWifi, length; the caller continues or
//     cancels), downloads the file over HTTP from the url in the upgrade info (then the backup urls)
//     into the engine's download directory, reporting progress as step 0, and checks its length and
//     MD5; a file already downloaded for the same upgrade (task step >= 2) is used again;
//  2. a full apk is then ready: onReadyToOverwriteInstall(path), and the task stops with
//     STOP_READY_TO_INSTALL (the caller hands it to the package installer);
//  3. a patch is synthesized: after the caller continues, its archive is unpacked (progress as
//     step 1), but applying it to the installed apk needs a diff engine that no served package
//     provides, so the task stops with STOP_SYNTHESIZE_FAILED.
// A task that asks the update server first (UpgradeRequestAndHandleTask, UpgradeHandleTask) gets the
// rule from UpdateCheckManager. The state is kept in ThanosTaskModel; the events go to the monitor
// through ThanosEventReporter. While a task runs the upgrade process counts as busy.
package com.bytedance.thanos.v2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;

import com.bytedance.thanos.common.GlobalContext;
import com.bytedance.thanos.common.monitor.ThanosEventReporter;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.helper.ApkInfoHelper;
import com.bytedance.thanos.hunter.helper.HunterStateHelper;
import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;
import com.bytedance.thanos.v2.callback.ThanosDownloadListener;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.model.ThanosTaskModel;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.thanos.v2.task.UpgradeRequestAndHandleTask;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import gsdk.impl.thanos.DEFAULT.UpdateCheckManager;
import gsdk.impl.thanos.DEFAULT.UpdateCheckResult;

public final class ThanosTaskExecuteUtils {
    public static final int STOP_DOWNLOAD_FAILED = 8195;
    public static final int STOP_FILE_BROKEN = 8196;
    public static final int STOP_SYNTHESIZE_FAILED = 8197;
    public static final int STOP_CANCELLED = 8198;
    public static final int STOP_BAD_UPGRADE_INFO = 8201;
    public static final int STOP_READY_TO_INSTALL = 8202;
    public static final int STOP_NO_UPGRADE = 8203;
    public static final int STOP_CHECK_FAILED = 8204;

    public static Context APPLICATION_BASE_CONTEXT = GlobalContext.context;
    public static volatile int sAllHandleStepCount;
    public static volatile int sCurHandleStepIndex;

    private ThanosTaskExecuteUtils() {
    }

    private static Context context() {
        return GlobalContext.context;
    }

    public static void startUpgradeRequestAndHandleTask(UpgradeRequestAndHandleTask task, ThanosTaskLifecycleCallbacksWrapper cb) {
        HunterStateHelper.setState(context(), HunterStateHelper.STATE_RUNNING);
        ApkInfo apk = ApkInfoHelper.getApkInfo(context());
        UpdateCheckResult.Rule rule;
        try {
            rule = UpdateCheckManager.getInstance().check(context(), apk.versionCode);
        } catch (IOException e) {
            stop(cb, STOP_CHECK_FAILED, "update check failed", -1, e.getMessage());
            return;
        }
        if (rule == null || rule.upgradeType != 1 || rule.upgradeInfo == null) {
            stop(cb, STOP_NO_UPGRADE, "no upgrade", apk.versionCode, rule == null ? "no rule applies" : "rule type " + rule.upgradeType);
            return;
        }
        handleUpgradeInfo(task.duringPreload, false, rule.upgradeInfo, cb);
    }

    public static void startUpgradeHandleTask(UpgradeHandleTask task, ThanosTaskLifecycleCallbacksWrapper cb) {
        startUpgradeRequestAndHandleTask(task, cb);
    }

    public static void startHandleSingleUpgradeInfo(HandleSingleUpgradeInfoTask task, ThanosTaskLifecycleCallbacksWrapper cb) {
        UpgradeInfo info = task.singleUpgradeInfo;
        handleUpgradeInfo(info != null && info.effectiveMode == 1, false, info, cb);
    }

    private static void stop(ThanosTaskLifecycleCallbacksWrapper cb, int code, String message, int subCode, String subMessage) {
        HunterStateHelper.setState(context(), 0);
        cb.onTaskStop(code, message, subCode, subMessage);
    }

    /**
     * The saved task step of this upgrade (ThanosTaskModel's steps), or 0 when the saved task is
     * another upgrade or its downloaded file is gone.
     */
    public static int checkAndGetSavedUpgradeInfoHandleStep(UpgradeInfo info) {
        UpgradeInfo saved = ThanosTaskModel.getInstance().getSavedSelectedUpgradeInfo();
        if (info == null || saved == null || !info.generateDownloadFileName().equals(saved.generateDownloadFileName())) {
            return ThanosTaskModel.UpgradeInfoHandleCommonStep.STEP_NOT_START;
        }
        int step = ThanosTaskModel.getInstance().getSavedCurStep();
        if (step >= ThanosTaskModel.UpgradeInfoHandleCommonStep.STEP_DOWNLOAD_FINISHED
                && ThanosTaskModel.getInstance().getSavedDownloadedFile() == null) {
            return ThanosTaskModel.UpgradeInfoHandleCommonStep.STEP_NOT_START;
        }
        return step;
    }

    private static boolean isWifi(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void handleUpgradeInfo(boolean isPreDownload, boolean isBackupDownload, UpgradeInfo info, ThanosTaskLifecycleCallbacksWrapper cb) {
        Context context = context();
        HunterStateHelper.setState(context, HunterStateHelper.STATE_RUNNING);
        UpgradeInfo.FileInfo fileInfo = info == null ? null : info.getDownloadFileInfo();
        if (fileInfo == null || fileInfo.url == null || fileInfo.url.isEmpty()) {
            stop(cb, STOP_BAD_UPGRADE_INFO, "no file to download", -1, "the upgrade info has no download url");
            return;
        }
        ApkInfo apk = ApkInfoHelper.getApkInfo(context);
        int version = apk == null ? -1 : apk.versionCode;
        int packageType = info.isPatch() ? 1 : 0;
        int downloadType = isPreDownload ? 2 : 1;
        sAllHandleStepCount = info.isPatch() ? 2 : 1;
        sCurHandleStepIndex = 0;
        ThanosTaskModel model = ThanosTaskModel.getInstance();
        File file;
        try {
            if (checkAndGetSavedUpgradeInfoHandleStep(info) >= ThanosTaskModel.UpgradeInfoHandleCommonStep.STEP_DOWNLOAD_FINISHED) {
                file = model.getSavedDownloadedFile();
            } else {
                model.reset();
                model.saveSelectedUpgradeInfo(info);
                InteractiveController controller = new InteractiveController();
                cb.onPrepareToDownload(isWifi(context), fileInfo.fileLength, controller);
                ProgressListener listener = controller.awaitAnswer();
                if (listener == null) {
                    stop(cb, STOP_CANCELLED, "cancelled", -1, "the download was cancelled");
                    return;
                }
                model.markPrepareToDownload();
                if (isPreDownload) {
                    model.markPreUpgradedForCancel(true);
                }
                file = download(context, info, fileInfo, listener, version, packageType, downloadType);
                if (file == null) {
                    stop(cb, lastStop, lastMessage, lastSubCode, lastSubMessage);
                    return;
                }
                model.markDownloadFileFinished(file);
                if (isPreDownload) {
                    model.markPreDownloadFinished();
                    model.markPreUpgradedForCancel(false);
                }
                cb.onDownloadFinished(file.getPath());
            }
            if (!info.isPatch()) {
                model.markFullApkObtained(file);
                model.markReady(file);
                cb.onReadyToOverwriteInstall(file.getPath());
                stop(cb, STOP_READY_TO_INSTALL, "ready to install", info.getTargetVersionCode(), file.getPath());
                return;
            }
            sCurHandleStepIndex = 1;
            InteractiveController controller = new InteractiveController();
            cb.onPrepareToSynthesize(controller);
            ProgressListener listener = controller.awaitAnswer();
            if (listener == null) {
                stop(cb, STOP_CANCELLED, "cancelled", -1, "the synthesis was cancelled");
                return;
            }
            long start = SystemClock.elapsedRealtime();
            String failure = synthesize(context, file, listener);
            listener.onEnd(1, 100, STOP_SYNTHESIZE_FAILED, failure, new Bundle());
            model.markPatchFailed(info.patchInfo.baseApkVersionCode);
            ThanosEventReporter.reportUpdatePatchFinishEvent(version, packageType, info.getTargetVersionCode(), 1, downloadType,
                    SystemClock.elapsedRealtime() - start, 0, 0, 0, file.length(), 0, 0, false, STOP_SYNTHESIZE_FAILED, failure);
            stop(cb, STOP_SYNTHESIZE_FAILED, "patch failed", -1, failure);
        } catch (InterruptedException e) {
            stop(cb, STOP_CANCELLED, "interrupted", -1, e.toString());
        }
    }

    private static volatile int lastStop;
    private static volatile String lastMessage;
    private static volatile int lastSubCode;
    private static volatile String lastSubMessage;

    private static File download(Context context, UpgradeInfo info, UpgradeInfo.FileInfo fileInfo, ProgressListener listener,
                                 int version, int packageType, int downloadType) throws InterruptedException {
        int target = info.getTargetVersionCode();
        ThanosEventReporter.reportUpdateDownloadStartEvent(version, target, packageType, downloadType, false);
        Downloader.Request request = new Downloader.Request();
        request.url = fileInfo.url;
        request.backupUrls = fileInfo.backupUrls;
        request.savePath = ApkInfoHelper.getDownloadDir(context, false);
        request.saveName = info.generateDownloadFileName();
        request.minProgressTimeMsInterval = 0;
        ThanosDownloadListener downloadListener = new ThanosDownloadListener(new ProgressListenerWrapper(listener));
        request.subThreadListener = downloadListener;
        Downloader.getInstance(context).start(request);
        synchronized (downloadListener) {
            while (downloadListener.getDownloadResult() == ThanosDownloadListener.DownloadResult.DOWNLOAD_NOT_SET) {
                downloadListener.wait();
            }
        }
        String[] result = downloadListener.getDownloadResultArray();
        long duration = result[3] == null ? -1 : Long.parseLong(result[3]);
        if (downloadListener.getDownloadResult() == ThanosDownloadListener.DownloadResult.DOWNLOAD_FAILED) {
            ThanosEventReporter.reportUpdateDownloadFinishEvent(version, target, 1, packageType, duration, -1, downloadType, false, STOP_DOWNLOAD_FAILED, result[1]);
            return failed(STOP_DOWNLOAD_FAILED, "download failed", -1, result[1]);
        }
        File file = new File(result[0]);
        String md5 = Md5.of(file);
        String broken = fileInfo.fileLength > 0 && file.length() != fileInfo.fileLength
                ? "length " + file.length() + " is not " + fileInfo.fileLength
                : fileInfo.md5 != null && !fileInfo.md5.isEmpty() && !fileInfo.md5.equalsIgnoreCase(md5)
                ? "md5 " + md5 + " is not " + fileInfo.md5 : null;
        if (broken != null) {
            file.delete();
            ThanosEventReporter.reportUpdateDownloadFinishEvent(version, target, 1, packageType, duration, file.length(), downloadType, false, STOP_FILE_BROKEN, broken);
            return failed(STOP_FILE_BROKEN, "downloaded file is broken", -1, broken);
        }
        ThanosEventReporter.reportUpdateDownloadFinishEvent(version, target, 0, packageType, duration, file.length(), downloadType, false, 0, "");
        return file;
    }

    private static File failed(int code, String message, int subCode, String subMessage) {
        lastStop = code;
        lastMessage = message;
        lastSubCode = subCode;
        lastSubMessage = subMessage;
        return null;
    }

    /** Unpacks the patch archive with progress; what stops the synthesis. */
    private static String synthesize(Context context, File patch, ProgressListener listener) {
        File dir = new File(context.getCacheDir(), "thanos_synthesize/" + patch.getName());
        listener.onBegin(1, 0, new Bundle());
        try (ZipFile zip = new ZipFile(patch)) {
            int count = zip.size();
            int done = 0;
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    return "bad entry " + entry.getName();
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream o = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            o.write(buffer, 0, n);
                        }
                    }
                }
                listener.onProgress(1, 100f * ++done / count, new Bundle());
            }
        } catch (IOException e) {
            return "the patch is not an archive: " + e.getMessage();
        }
        return "applying the patch needs a diff engine that this build does not have";
    }
}

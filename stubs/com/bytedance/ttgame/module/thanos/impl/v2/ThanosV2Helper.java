// Stand-in for the SDK's Thanos module conversions between the game's upgrade types (api) and the
// engine's (UpgradeInfo, tasks), the update rule's packages as the game sees them, and the engine's
// stop codes as SDK errors (-310000 - the code's last three digits, with the engine's detail).
package com.bytedance.ttgame.module.thanos.impl.v2;

import android.util.Log;

import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.task.Task;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.PatchInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gsdk.impl.thanos.DEFAULT.UpdateCheckResult;

public final class ThanosV2Helper {
    /** Whether the package entry info is to be uploaded, as the last update rule said. */
    public static volatile boolean needUploadEntryInfo;

    private ThanosV2Helper() {
    }

    public static final class UpdateType {
        public static final int HotUpdate = UpgradeInfo.TYPE_HOT_UPDATE;
        public static final int OverWriteInstall = UpgradeInfo.TYPE_OVERWRITE_INSTALL;
    }

    public static final class DownloadType {
        public static final int ForceUpdate = 1;
        public static final int PreDownload = 2;
    }

    public static UpgradeInfoWrapper convertUpgradeInfoWrapper(UpdateCheckResult.Rule rule) {
        return makeUpgradeInfoWrapper(rule.upgradeInfo);
    }

    private static FileInfoWrapper file(UpgradeInfo.FileInfo file) {
        if (file == null) {
            return null;
        }
        FileInfoWrapper.Builder builder = new FileInfoWrapper.Builder().fileLength(file.fileLength).md5(file.md5)
                .crc32(file.crc32).downloadUrl(file.url);
        for (String url : file.backupUrls == null ? Collections.<String>emptyList() : file.backupUrls) {
            builder.addBackupDownloadUrl(url);
        }
        return builder.build();
    }

    private static UpgradeInfo.FileInfo file(FileInfoWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        UpgradeInfo.FileInfo file = new UpgradeInfo.FileInfo();
        file.fileLength = wrapper.fileLength;
        file.md5 = wrapper.md5;
        file.crc32 = wrapper.crc32;
        file.url = wrapper.downloadUrl;
        file.backupUrls = new ArrayList<>(wrapper.backupDownloadUrl);
        return file;
    }

    public static UpgradeInfoWrapper makeUpgradeInfoWrapper(UpgradeInfo info) {
        if (info == null) {
            return null;
        }
        UpgradeInfoWrapper.Builder builder = new UpgradeInfoWrapper.Builder().customRule(info.customRule)
                .effectiveMode(info.effectiveMode).needUploadEntryInfo(info.needUploadEntryInfo)
                .showPreDownloadNotifyDialog(info.showPreDownloadNotifyDialog).upgradeType(info.upgradeType);
        if (info.apkInfo != null) {
            builder.apkInfo(new ApkInfoWrapper.Builder().packageName(info.apkInfo.packageName).versionCode(info.apkInfo.versionCode)
                    .versionName(info.apkInfo.versionName).apkIdentity(info.apkInfo.apkIdentity).fileInfoWrapper(file(info.apkInfo.fileInfo)).build());
        }
        if (info.patchInfo != null) {
            UpgradeInfo.Patch p = info.patchInfo;
            builder.patchInfo(new PatchInfoWrapper.Builder().baseApkIdentity(p.baseApkIdentity).baseApkVersionCode(p.baseApkVersionCode)
                    .baseApkVersionName(p.baseApkVersionName).newApkIdentity(p.newApkIdentity).newApkVersionCode(p.newApkVersionCode)
                    .newApkVersionName(p.newApkVersionName).patchType(p.patchType).packageName(p.packageName)
                    .fileInfoWrapper(file(p.fileInfo)).build());
        }
        return builder.build();
    }

    public static UpgradeInfo convertToRealUpgradeInfo(UpgradeInfoWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        UpgradeInfo info = new UpgradeInfo();
        info.customRule = wrapper.customRule;
        info.effectiveMode = wrapper.effectiveMode;
        info.needUploadEntryInfo = wrapper.needUploadEntryInfo;
        info.showPreDownloadNotifyDialog = wrapper.showPreDownloadNotifyDialog;
        info.upgradeType = wrapper.upgradeType;
        if (wrapper.apkInfoWrapper != null) {
            ApkInfoWrapper a = wrapper.apkInfoWrapper;
            info.apkInfo = new UpgradeInfo.Apk();
            info.apkInfo.packageName = a.packageName;
            info.apkInfo.versionCode = a.versionCode;
            info.apkInfo.versionName = a.versionName;
            info.apkInfo.apkIdentity = a.apkIdentity;
            info.apkInfo.fileInfo = file(a.fileInfoWrapper);
        }
        if (wrapper.patchInfoWrapper != null) {
            PatchInfoWrapper p = wrapper.patchInfoWrapper;
            info.patchInfo = new UpgradeInfo.Patch();
            info.patchInfo.baseApkIdentity = p.baseApkIdentity;
            info.patchInfo.baseApkVersionCode = p.baseApkVersionCode;
            info.patchInfo.baseApkVersionName = p.baseApkVersionName;
            info.patchInfo.newApkIdentity = p.newApkIdentity;
            info.patchInfo.newApkVersionCode = p.newApkVersionCode;
            info.patchInfo.newApkVersionName = p.newApkVersionName;
            info.patchInfo.patchType = p.patchType;
            info.patchInfo.packageName = p.packageName;
            info.patchInfo.fileInfo = file(p.fileInfoWrapper);
        }
        return info;
    }

    /** The upgrade as the one package of an update query; the length already downloaded is logged. */
    public static List<ThanosPackageInfo> convertToThanosPackageInfoList(UpgradeInfoWrapper wrapper, int downloadedLength) {
        List<ThanosPackageInfo> list = new ArrayList<>();
        UpgradeInfo info = convertToRealUpgradeInfo(wrapper);
        if (info == null || info.getDownloadFileInfo() == null) {
            return list;
        }
        Log.i("gsdk_thanos", "package " + info.generateDownloadFileName() + " downloaded " + downloadedLength);
        UpgradeInfo.FileInfo file = info.getDownloadFileInfo();
        ThanosPackageInfo p = new ThanosPackageInfo();
        p.updateType = info.upgradeType;
        p.downloadType = info.effectiveMode == 1 ? DownloadType.PreDownload : DownloadType.ForceUpdate;
        p.url = file.url;
        p.backupUrls = file.backupUrls;
        p.fileLength = file.fileLength;
        p.customRule = info.customRule;
        p.preDownloadWifiNotify = info.showPreDownloadNotifyDialog;
        if (info.isPatch()) {
            p.packageName = info.patchInfo.packageName;
            p.versionCode = info.patchInfo.newApkVersionCode;
            p.versionName = info.patchInfo.newApkVersionName;
            p.apkIdentity = info.patchInfo.newApkIdentity;
            p.patchBaseVersionCode = info.patchInfo.baseApkVersionCode;
            p.patchMd5 = file.md5;
            p.patchCrc32 = file.crc32;
            p.packType = info.patchInfo.patchType;
        } else {
            p.packageName = info.apkInfo.packageName;
            p.versionCode = info.apkInfo.versionCode;
            p.versionName = info.apkInfo.versionName;
            p.apkIdentity = info.apkInfo.apkIdentity;
            p.apkMd5 = file.md5;
            p.apkCrc32 = file.crc32;
        }
        list.add(p);
        return list;
    }

    /** A package that only opens the rule's page (update type 3: try, then the backup; 4: open). */
    public static ThanosPackageInfo mockThanosPackageInfo(UpdateCheckResult.Rule rule, int updateType) {
        ThanosPackageInfo p = new ThanosPackageInfo();
        p.updateType = updateType;
        p.url = rule.url;
        p.versionCode = rule.maxVersion;
        p.customRule = rule.upgradeInfo == null ? null : rule.upgradeInfo.customRule;
        return p;
    }

    public static GSDKError convertOwnRuleUpdateProcessErrorMsg(int errorType, String errorMsg, int subErrorType, String subErrorMsg) {
        return new GSDKError(-310000 - errorType % 1000, errorMsg, subErrorType, subErrorMsg == null ? "" : subErrorMsg);
    }

    public static Task convertToRealUpgradeHandleTask(UpgradeHandleTaskWrapper wrapper) {
        UpgradeHandleTask task = new UpgradeHandleTask();
        task.executeInSubProcess = true;
        if (wrapper != null) {
            task.needUploadEntryInfo = wrapper.needUploadEntryInfo;
            task.useCustomRule = wrapper.useCustomRule;
            task.useBoeService = wrapper.useBoeService;
            task.useSandBoxService = wrapper.useSandBoxService;
            task.duringPreload = wrapper.duringPreload;
            task.backGroundUrls = wrapper.backGroundUrls;
        }
        return task;
    }

    /** In the upgrade process. */
    public static Task convertToHandleSingleUpgradeInfoTask(UpgradeInfoWrapper wrapper) {
        return convertToHandleSingleUpgradeInfoTask(wrapper, true);
    }

    public static Task convertToHandleSingleUpgradeInfoTask(UpgradeInfoWrapper wrapper, boolean startInSubProcess) {
        return new HandleSingleUpgradeInfoTask.Builder().executeInSubProcess(startInSubProcess)
                .singleUpgradeInfo(convertToRealUpgradeInfo(wrapper))
                .needUploadEntryInfo(wrapper != null && wrapper.needUploadEntryInfo).build();
    }
}

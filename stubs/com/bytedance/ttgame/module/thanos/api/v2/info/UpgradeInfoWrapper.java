// Stand-in for the vendor game SDK's upgrade description by the game's own rule: either a whole
// apk (upgradeType 2) or a patch (upgradeType 1), with how and when it takes effect (effectiveMode 1:
// a pre-download).
package com.bytedance.ttgame.module.thanos.api.v2.info;

import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;

public class UpgradeInfoWrapper {
    public final String customRule;
    public final int effectiveMode;
    public final boolean needUploadEntryInfo;
    public final boolean showPreDownloadNotifyDialog;
    public final int upgradeType;
    public final ApkInfoWrapper apkInfoWrapper;
    public final PatchInfoWrapper patchInfoWrapper;

    private UpgradeInfoWrapper(Builder builder) {
        this.customRule = builder.customRule;
        this.effectiveMode = builder.effectiveMode;
        this.needUploadEntryInfo = builder.needUploadEntryInfo;
        this.showPreDownloadNotifyDialog = builder.showPreDownloadNotifyDialog;
        this.upgradeType = builder.upgradeType;
        this.apkInfoWrapper = builder.apkInfo;
        this.patchInfoWrapper = builder.patchInfo;
    }

    /** The upgrade that a package of an update query describes: its patch or its apk. */
    public static UpgradeInfoWrapper parseFromHunterPackage(ThanosPackageInfo info) {
        FileInfoWrapper.Builder file = new FileInfoWrapper.Builder().fileLength(info.fileLength).downloadUrl(info.url)
                .md5(info.updateType == 1 ? info.patchMd5 : info.apkMd5).crc32(info.updateType == 1 ? info.patchCrc32 : info.apkCrc32);
        for (String url : info.backupUrls) {
            file.addBackupDownloadUrl(url);
        }
        Builder builder = new Builder().customRule(info.customRule).upgradeType(info.updateType)
                .effectiveMode(info.downloadType == 2 ? 1 : 0).showPreDownloadNotifyDialog(info.preDownloadWifiNotify);
        if (info.updateType == 1) {
            builder.patchInfo(new PatchInfoWrapper.Builder().packageName(info.packageName).baseApkVersionCode(info.patchBaseVersionCode)
                    .newApkVersionCode(info.versionCode).newApkVersionName(info.versionName).newApkIdentity(info.apkIdentity)
                    .patchType(info.packType).fileInfoWrapper(file.build()).build());
        } else {
            builder.apkInfo(new ApkInfoWrapper.Builder().packageName(info.packageName).versionCode(info.versionCode)
                    .versionName(info.versionName).apkIdentity(info.apkIdentity).fileInfoWrapper(file.build()).build());
        }
        return builder.build();
    }

    public static class Builder {
        private String customRule;
        private int effectiveMode;
        private boolean needUploadEntryInfo;
        private boolean showPreDownloadNotifyDialog;
        private int upgradeType;
        private ApkInfoWrapper apkInfo;
        private PatchInfoWrapper patchInfo;

        public Builder customRule(String customRule) {
            this.customRule = customRule;
            return this;
        }

        public Builder effectiveMode(int effectiveMode) {
            this.effectiveMode = effectiveMode;
            return this;
        }

        public Builder needUploadEntryInfo(boolean needUploadEntryInfo) {
            this.needUploadEntryInfo = needUploadEntryInfo;
            return this;
        }

        public Builder showPreDownloadNotifyDialog(boolean showPreDownloadNotifyDialog) {
            this.showPreDownloadNotifyDialog = showPreDownloadNotifyDialog;
            return this;
        }

        public Builder upgradeType(int upgradeType) {
            this.upgradeType = upgradeType;
            return this;
        }

        public Builder apkInfo(ApkInfoWrapper apkInfo) {
            this.apkInfo = apkInfo;
            return this;
        }

        public Builder patchInfo(PatchInfoWrapper patchInfo) {
            this.patchInfo = patchInfo;
            return this;
        }

        public UpgradeInfoWrapper build() {
            return new UpgradeInfoWrapper(this);
        }
    }
}

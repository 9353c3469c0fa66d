// Stand-in for the vendor game SDK's upgrade description by the game's own rule: either a whole
// apk or a patch, with how and when it takes effect.
package com.bytedance.ttgame.module.thanos.api.v2.info;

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

    /** needUploadEntryInfo has no setter that the app calls, so it stays false from here. */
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

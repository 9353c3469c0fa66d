// Stand-in for the hot-update engine's upgrade description, as the update server sends it (JSON):
// a whole new apk (upgradeType 2) or a patch to the installed one (upgradeType 1), with the file to
// download. effectiveMode 1 is a pre-download (installed later), 0 takes effect now.
package com.bytedance.thanos.v2.info;

import java.util.List;

public class UpgradeInfo {
    public static final int TYPE_HOT_UPDATE = 1;
    public static final int TYPE_OVERWRITE_INSTALL = 2;

    public String customRule;
    public int effectiveMode;
    public boolean needUploadEntryInfo;
    public boolean showPreDownloadNotifyDialog;
    public int upgradeType;
    public Apk apkInfo;
    public Patch patchInfo;

    public static class Apk {
        public String packageName;
        public int versionCode;
        public String versionName;
        public String apkIdentity;
        public FileInfo fileInfo;
    }

    public static class Patch {
        public String baseApkIdentity;
        public int baseApkVersionCode;
        public String baseApkVersionName;
        public String newApkIdentity;
        public int newApkVersionCode;
        public String newApkVersionName;
        public int patchType;
        public String packageName;
        public FileInfo fileInfo;
    }

    public static class FileInfo {
        public long fileLength;
        public String md5;
        public String crc32;
        public String url;
        public List<String> backupUrls;
    }

    public boolean isPatch() {
        return upgradeType == TYPE_HOT_UPDATE && patchInfo != null;
    }

    /** The file to download: the patch's for a hot update, else the apk's. */
    public FileInfo getDownloadFileInfo() {
        if (isPatch()) {
            return patchInfo.fileInfo;
        }
        return apkInfo == null ? null : apkInfo.fileInfo;
    }

    public String getDownloadUrl() {
        FileInfo file = getDownloadFileInfo();
        return file == null ? null : file.url;
    }

    public int getTargetVersionCode() {
        return isPatch() ? patchInfo.newApkVersionCode : apkInfo == null ? -1 : apkInfo.versionCode;
    }

    /** e.g. apk_5_<md5>.apk or patch_5_<md5>.patch */
    public String generateDownloadFileName() {
        FileInfo file = getDownloadFileInfo();
        return (isPatch() ? "patch_" : "apk_") + getTargetVersionCode() + "_" + (file == null ? "" : file.md5)
                + (isPatch() ? ".patch" : ".apk");
    }
}

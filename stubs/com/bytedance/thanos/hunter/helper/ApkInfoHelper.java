// Stand-in for the hot-update engine's package info: the installed package's version from the
// package manager, its identity the MD5 of its APK file (the package and version where the file
// cannot be read). Without a loaded hot update the running package is the installed one. Downloads
// go to <files>/thanos/download (the cache directory can be set).
package com.bytedance.thanos.hunter.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.v2.util.Md5;

import java.io.File;

public final class ApkInfoHelper {
    private static volatile ApkInfo cached;
    private static volatile String cacheDir;

    private ApkInfoHelper() {
    }

    public static ApkInfo getApkInfo(Context context) {
        ApkInfo info = cached;
        if (info != null || context == null) {
            return info;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info = new ApkInfo();
            info.versionCode = (int) pi.getLongVersionCode();
            info.baseVersionCode = info.versionCode;
            info.versionName = pi.versionName;
            info.baseVersionName = pi.versionName;
            File apk = pi.applicationInfo == null || pi.applicationInfo.sourceDir == null ? null : new File(pi.applicationInfo.sourceDir);
            info.apkIdentity = apk != null && apk.isFile() ? Md5.of(apk) : pi.packageName + "_" + info.versionCode;
            info.baseApkIdentity = info.apkIdentity;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        cached = info;
        return info;
    }

    public static ApkInfo getCurrentApkInfo(Context context) {
        return getApkInfo(context);
    }

    public static void clearCache() {
        cached = null;
    }

    public static void setCacheDir(String dir) {
        cacheDir = dir;
    }

    public static String getDownloadDir(Context context, boolean backup) {
        String root = cacheDir != null ? cacheDir : new File(context.getFilesDir(), "thanos").getPath();
        File dir = new File(root, backup ? "download_backup" : "download");
        dir.mkdirs();
        return dir.getPath();
    }
}

// Stand-in for the hot-update engine's package helper: the installed package's info.
package com.bytedance.thanos.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.thanos.common.GlobalContext;

public final class PackageUtil {
    private PackageUtil() {
    }

    public static PackageInfo getInstalledPackageInfo(int flags) throws PackageManager.NameNotFoundException {
        return GlobalContext.context.getPackageManager().getPackageInfo(GlobalContext.context.getPackageName(), flags);
    }
}

// Stand-in for the hot-update engine's install step: the full apk goes to Android's package
// installer (through the download library's file provider), reported as enter_system_installer.
package com.bytedance.thanos.ui.util;

import android.content.Context;
import android.util.Log;

import com.bytedance.thanos.common.monitor.ThanosEventReporter;
import com.ss.android.socialbase.appdownloader.AppDownloader;

import java.io.File;

public final class InstallHelper {
    private InstallHelper() {
    }

    /** Whether the installer was asked; a missing file is logged. */
    public static boolean install(boolean isPreDownload, Context context, File apk, String reason, Object extra) {
        if (apk == null || !apk.isFile()) {
            Log.w("thanos.Install", "no apk to install: " + apk);
            return false;
        }
        ThanosEventReporter.reportEnterSystemInstaller(isPreDownload, apk.getPath(), reason);
        return AppDownloader.install(context, apk, context.getPackageName() + ".basefileprovider");
    }
}

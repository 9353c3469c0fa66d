// Stand-in for the BRN framework's Gecko monitor helper: the app's version code.
package com.bytedance.react.framework.web;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.react.framework.core.BRNManager;

public final class RNGeckoMonitorUtil {
    private RNGeckoMonitorUtil() {
    }

    public static String getAppVersionCode() {
        Context context = BRNManager.newInstance().getApplicatonContext();
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

package com.bytedance.ttgame.channel;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the payment apps are on the device (their packages, as the manifest's queries name them).
 */
public class Utils {

    public static boolean isWeixinExist(Context context) {
        return installed(context, "com.tencent.mm");
    }

    public static boolean isAliPayExist(Context context) {
        return installed(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isUnionpayExist(Context context) {
        return installed(context, "com.unionpay");
    }

    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

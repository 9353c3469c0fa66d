// Stand-in for the hot-update loader's set-up at engine init: it keeps the host's ids and installs
// the notification service hook, which maps the resource ids of notifications that a hot-updated
// package posts to the installed package's (ResourceIdMapper).
package com.bytedance.thanos.hotupdate.helper;

import android.content.Context;

import com.bytedance.thanos.common.util.ThanosLog;
import com.bytedance.thanos.hotupdate.hook.NotificationServiceHook;

public final class HotUpdateHelper {
    private static String hostIds;

    private HotUpdateHelper() {
    }

    public static void init(Context context, String aid, String channel, String did) {
        hostIds = aid + "/" + channel + "/" + did;
        ThanosLog.i("HotUpdateHelper", "init " + hostIds + " in " + context.getPackageName());
        NotificationServiceHook.installHook();
    }
}

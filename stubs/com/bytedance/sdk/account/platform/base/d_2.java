// Stand-in for the third-party sign-in SDK's entry (obfuscated names there): init with the
// platforms' configs, then the platform's service by its type.
package com.bytedance.sdk.account.platform.base;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.j_2;
import com.bytedance.sdk.account.platform.toutiao.ToutiaoAuthStandIn;
import com.bytedance.sdk.account.platform.toutiao.c_2;

public final class d_2 {
    private static Context context;
    private static c_2 toutiao;

    private d_2() {
    }

    public static void a(Context appContext, c_2[] configs) {
        context = appContext.getApplicationContext();
        for (c_2 config : configs) {
            toutiao = config;
        }
    }

    /**
     * The service of the type, null before init or for a type that the SDK does not have.
     */
    public static <T> T a(Class<T> type) {
        return type == j_2.class && toutiao != null ? type.cast(new ToutiaoAuthStandIn(context, toutiao.clientKey)) : null;
    }
}

// Stand-in for the vendor game SDK's Gecko (bundle download) settings: the offline bundles' root.
package com.bytedance.ttgame.gecko;

import android.content.Context;

import java.io.File;

public final class GsdkGeckoConfig {
    private GsdkGeckoConfig() {
    }

    public static String offlineRootDir(Context context) {
        return new File(context.getFilesDir(), "gsdk_gecko").getPath();
    }
}

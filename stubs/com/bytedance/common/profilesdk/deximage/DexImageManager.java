// Stand-in for the vendor profile SDK's dex-image manager, which precompiles a hot update's code. No
// hot update is ever loaded in this build (a patch needs a diff engine that no package serves), so
// it keeps the settings and logs them.
package com.bytedance.common.profilesdk.deximage;

import android.content.Context;
import android.util.Log;

public final class DexImageManager {
    private static DexImageConfig config;

    private DexImageManager() {
    }

    public static void init(Context context, DexImageConfig dexImageConfig) {
        config = dexImageConfig;
        Log.i("thanos.DexImage", "init debug=" + config.isDebugMode() + " libs=" + config.getInstallNativeLibrarySearchPath());
    }
}

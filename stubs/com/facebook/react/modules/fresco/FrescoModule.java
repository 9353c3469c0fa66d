// Stand-in for the vendor's React Native fork's image module: its memory cache, kept by the
// ReactEngineBaseService stand-in for the images it prefetched.
package com.facebook.react.modules.fresco;

import com.bytedance.ttgame.module.rn.ReactEngineBaseService;

public class FrescoModule {
    public static void clearMemoryCache() {
        ReactEngineBaseService.getInstance().clearImageCache();
    }
}

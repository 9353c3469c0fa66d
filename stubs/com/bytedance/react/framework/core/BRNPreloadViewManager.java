// Stand-in for the BRN framework's preloaded views: a page's launch options mark a preloaded one
// with "isPreload".
package com.bytedance.react.framework.core;

import android.os.Bundle;

public final class BRNPreloadViewManager {
    private BRNPreloadViewManager() {
    }

    public static boolean isPreloadViewMode(Bundle bundle) {
        return bundle != null && bundle.getBoolean("isPreload", false);
    }
}

// Stand-in for the BRN framework's bundle manager: update checks go to the ReactEngineBaseService
// stand-in; a null bundle name checks every bundle.
package com.bytedance.react.framework.core;

import com.bytedance.ttgame.module.rn.ReactEngineBaseService;

public final class BRNBundleManager {
    private BRNBundleManager() {
    }

    public static void checkupdate(String bundleName, boolean newVersion, boolean showPage) {
        ReactEngineBaseService.getInstance().checkupdate(bundleName, newVersion, showPage);
    }
}

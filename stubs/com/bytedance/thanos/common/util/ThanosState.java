// Stand-in for the hot-update engine's state: whether the running code is a hot-updated package.
// A hot update is never loaded in this build (patches need a diff engine that no package serves).
package com.bytedance.thanos.common.util;

import com.bytedance.thanos.ThanosApplication;

public final class ThanosState {
    private ThanosState() {
    }

    public static boolean isHotUpdated() {
        return ThanosApplication.oldApplication != null;
    }
}

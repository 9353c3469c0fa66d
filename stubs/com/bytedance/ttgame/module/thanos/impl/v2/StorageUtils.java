// Stand-in for the SDK's Thanos module storage check: a download or file error that came from a full
// disk before the upgrade (the app's storage has less free space than the downloaded part needs).
package com.bytedance.ttgame.module.thanos.impl.v2;

import com.bytedance.thanos.common.GlobalContext;

public final class StorageUtils {
    public static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    private StorageUtils() {
    }

    public static boolean isLowStorageErrorBeforeUpdate(int errorType, int subErrorType) {
        return (errorType == 8195 || errorType == 8196) && GlobalContext.context != null
                && GlobalContext.context.getFilesDir().getUsableSpace() < MIN_FREE_BYTES;
    }
}

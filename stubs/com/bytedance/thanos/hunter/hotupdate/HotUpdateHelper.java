// Stand-in for the hot-update engine's store of installed hot updates: <files>/thanos/hotupdate.
// clear() deletes it.
package com.bytedance.thanos.hunter.hotupdate;

import com.bytedance.thanos.common.GlobalContext;

import java.io.File;

public final class HotUpdateHelper {
    private HotUpdateHelper() {
    }

    public static void clear() {
        delete(new File(GlobalContext.context.getFilesDir(), "thanos/hotupdate"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

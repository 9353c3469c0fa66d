// Stand-in for the vendor downloader's global switches; they are kept, none changes a download here.
package com.ss.android.socialbase.downloader.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadSetting {
    private static final Map<String, Boolean> BUG_FIXES = new ConcurrentHashMap<>();

    private DownloadSetting() {
    }

    public static void setGlobalBugFix(String name, boolean enabled) {
        BUG_FIXES.put(name, enabled);
    }
}

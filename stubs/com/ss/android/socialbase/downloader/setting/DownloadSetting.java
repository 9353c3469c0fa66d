// Stand-in for the vendor downloader's global switches; none changes a download here, so they are
// not kept.
package com.ss.android.socialbase.downloader.setting;

public final class DownloadSetting {
    private DownloadSetting() {
    }

    public static void setGlobalBugFix(String name, boolean enabled) {
    }
}

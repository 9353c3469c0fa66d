// Stand-in for the vendor downloader's component registry. The downloader stand-in takes its context
// with each task, so the app's context is not kept.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public final class DownloadComponentManager {
    private DownloadComponentManager() {
    }

    public static void setAppContext(Context context) {
    }
}

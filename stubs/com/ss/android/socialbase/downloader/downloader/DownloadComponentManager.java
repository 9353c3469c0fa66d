// Stand-in for the vendor downloader's component registry; it only keeps the app's context.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

public final class DownloadComponentManager {
    private static volatile Context appContext;

    private DownloadComponentManager() {
    }

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}

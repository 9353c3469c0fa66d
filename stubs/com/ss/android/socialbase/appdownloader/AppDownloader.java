// Stand-in for the vendor app downloader: it adds tasks to the downloader and hands a downloaded apk
// to Android's package installer (an ACTION_VIEW of its content uri from the app's file provider).
package com.ss.android.socialbase.appdownloader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.io.File;

public final class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();
    private volatile String fileProviderAuthority;

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public void setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
    }

    public int addDownloadTask(AppTaskBuilder builder) {
        return Downloader.getInstance(builder.context).start(builder.request);
    }

    /** 1 when the installer was asked, 0 when the task has no downloaded file or none can install. */
    public static int startInstall(Context context, int taskId) {
        File apk = Downloader.getInstance(context).getDownloadedFile(taskId);
        if (apk == null) {
            Log.w("ss.AppDownloader", "task " + taskId + " has no downloaded file");
            return 0;
        }
        return install(context, apk, INSTANCE.fileProviderAuthority) ? 1 : 0;
    }

    /** Asks Android's package installer to install the apk. */
    public static boolean install(Context context, File apk, String authority) {
        Uri uri = FileProvider.getUriForFile(context, authority, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, DownloadConstants.MIME_APK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("ss.AppDownloader", "no package installer: " + e);
            return false;
        }
    }
}

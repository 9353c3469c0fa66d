// Stand-in for the vendor app downloader's task description.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.net.Uri;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.util.List;

public class AppTaskBuilder {
    final Context context;
    final Downloader.Request request = new Downloader.Request();

    public AppTaskBuilder(Context context, String url) {
        this.context = context;
        request.url = url;
        request.saveName = Uri.parse(url).getLastPathSegment();
        request.savePath = context.getFilesDir().getPath();
    }

    public AppTaskBuilder backUpUrls(List<String> urls) {
        request.backupUrls = urls;
        return this;
    }

    public AppTaskBuilder saveName(String name) {
        request.saveName = name;
        return this;
    }

    public AppTaskBuilder savePath(String path) {
        request.savePath = path;
        return this;
    }

    /** Downloads go to the url as given, https or http alike. */
    public AppTaskBuilder needHttpsToHttpRetry(boolean retry) {
        return this;
    }

    /** The app asks for the install itself (AppDownloader.startInstall); no notification is shown. */
    public AppTaskBuilder autoInstallWithoutNotification(boolean auto) {
        return this;
    }

    /** The installer is asked with the apk type (DownloadConstants.MIME_APK) whatever the type given. */
    public AppTaskBuilder mimeType(String type) {
        return this;
    }

    /** A partial download goes on from where it stopped when the task is added again. */
    public AppTaskBuilder autoResumed(boolean resumed) {
        return this;
    }

    public AppTaskBuilder minProgressTimeMsInterval(int millis) {
        request.minProgressTimeMsInterval = millis;
        return this;
    }

    public AppTaskBuilder mainThreadListener(IDownloadListener listener) {
        request.mainThreadListener = listener;
        return this;
    }
}

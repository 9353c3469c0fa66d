// Stand-in for Android's download service (the download provider's worker), which Robolectric
// lacks: it fetches an enqueued DownloadManager request's uri over HTTP into the request's
// destination file, and when the download ends tells the app that enqueued it with
// ACTION_DOWNLOAD_COMPLETE. DownloadManager's table of requests, their status and size, is the
// host's.
package com.android.providers.downloads;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class DownloadService {
    private static final String TAG = "DownloadManager";

    private DownloadService() {
    }

    /**
     * Fetches the uri into the destination. Returns the bytes written, or -1 when the download
     * failed (an error status from the server, or no connection).
     */
    public static long fetch(Uri uri, File destination) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                Log.w(TAG, "download of " + uri + " failed: HTTP " + status);
                connection.disconnect();
                return -1;
            }
            destination.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Log.i(TAG, "downloaded " + uri + " to " + destination + ": " + destination.length() + " bytes");
            return destination.length();
        } catch (IOException e) {
            Log.w(TAG, "download of " + uri + " failed: " + e);
            return -1;
        }
    }

    /**
     * Tells the app that its download id has ended.
     */
    public static void complete(Context context, long id) {
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(context.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }
}

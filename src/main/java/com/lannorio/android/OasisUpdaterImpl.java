/*
 * Downloads an APK through the system DownloadManager and installs it. Progress and failures go to
 * an OasisUpdaterDownloadListener, with each error sent as a JSON string holding a numeric code
 * and a message. startUpdate parses JSON params, enqueues the request and registers a receiver for
 * the completion broadcast; with autoInstall that receiver passes the id to
 * installApkFromDownloadId, which resolves a Uri and joins the install path shared with
 * installApkFromPath. Steps that need a permission save their input in pendingUri or updateParams
 * and resume when request code 20000 or 20001 comes back through onActivityResult or
 * onRequestPermissionsResult. Every Context used here comes from ActivityManager.getActivity().
 */
package com.lannorio.android;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lannorio.Logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OasisUpdaterImpl extends OasisUpdater {
    /**
     * Boxed Long ids of every request enqueued by startUpdate. stopUpdate removes each one from
     * DownloadManager and then clears the list.
     */
    private final List downloadIds = new ArrayList();
    /**
     * Receivers replaced by a later startUpdate. They stay registered so their own downloads still
     * report, and onDestroy unregisters them.
     */
    private final List downloadReceivers = new ArrayList();
    private OasisUpdaterDownloadListener downloadListener;
    /**
     * Uri saved by installApkFromUri before asking for the unknown-sources permission, so
     * onActivityResult can retry the same file.
     */
    private Uri pendingUri = null;
    /**
     * Last params passed to startUpdate, replayed once the storage permission is granted.
     */
    private String updateParams = null;
    private DownloadManager downloadManager = null;
    private BroadcastReceiver downloadReceiver = null;

    /**
     * canRequestPackageInstalls exists only from API 26. It is reached after a 26+ check in
     * installApkFromUri, or in onActivityResult for request 20000, which is itself only issued on
     * 26+.
     */
    private boolean canInstallPackages() {
        return ActivityManager.getActivity().getPackageManager().canRequestPackageInstalls();
    }

    private void installApkFromUri(Uri uri) {
        Logger.d(OasisUpdaterImpl.class.getSimpleName(), "installApkFromUri() called with: uriStr = [" + uri + "]");

        // A null uri is reported as code 304 and stops the install. getUriForDownloadedFile, for
        // example, returns null for a download that did not succeed.
        if (uri == null) {
            Logger.w(OasisUpdaterImpl.class.getSimpleName(), "uri is null.");
            if (downloadListener != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("code", 304);
                    json.put("message", "uri is null");
                    downloadListener.onError(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Stored before the permission check so that a later grant can resume with the same file.
        pendingUri = uri;

        int version = Build.VERSION.SDK_INT;
        // On API 26+ without install permission, the user is sent to the unknown-sources settings
        // screen instead, and the install continues in onActivityResult.
        if (version >= 26 && !canInstallPackages()) {
            requestUnknownAppSourcePermission();
        } else {
            Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start in its own task. From API 24, the read-URI grant
            // lets the installer open content Uris from FileProvider or DownloadManager.
            installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installApkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            if (version >= 24) {
                installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            ActivityManager.getActivity().startActivity(installApkIntent);
        }
    }

    private DownloadManager getDownloadManager() {
        // Created lazily from the first activity's system service and then reused for all later
        // calls.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) ActivityManager.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        }
        return downloadManager;
    }

    private void requestUnknownAppSourcePermission() {
        Activity activity = ActivityManager.getActivity();
        // Opens this package's own unknown-sources settings page using a package:<name> Uri.
        // Request code 20000 is the one onActivityResult matches.
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        activity.startActivityForResult(intent, 20000);
    }

    @Override
    public void installApkFromDownloadId(final long id) {
        Logger.d(OasisUpdaterImpl.class.getSimpleName(), "installApkFromDownloadId() called with: id = [" + id + "]");

        installApkFromUri(getDownloadManager().getUriForDownloadedFile(id));
    }

    @Override
    public void installApkFromPath(String path) {
        Logger.d(OasisUpdaterImpl.class.getSimpleName(), "installApk() called with: path = [" + path + "]");

        // A missing file is only logged; unlike a null uri, it sends no listener error.
        File file = new File(path);
        if (!file.exists()) {
            Logger.w(OasisUpdaterImpl.class.getSimpleName(), "file is not exist with " + path);
            return;
        }

        Uri uri;
        int version = Build.VERSION.SDK_INT;
        if (version < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(ActivityManager.getActivity(), ActivityManager.getActivity().getPackageName() + ".oasis.provider", file);
        }
        installApkFromUri(uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(OasisUpdaterImpl.class.getSimpleName(), "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        // Retries the install if the user came back with RESULT_OK, or if the permission now holds
        // even without RESULT_OK. Any other result for 20000 is reported as code 303.
        if (requestCode == 20000 && (resultCode == Activity.RESULT_OK || canInstallPackages())) {
            installApkFromUri(pendingUri);
        } else if (requestCode == 20000 && downloadListener != null) {
            //错误report
            try {
                JSONObject json = new JSONObject();
                json.put("code", 303);
                json.put("message", "install unknown app permission not granted");
                downloadListener.onError(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the current receiver and every replaced one. Downloads still running
        // afterward finish without onComplete or auto-install.
        if (downloadReceiver != null) {
            ActivityManager.getActivity().unregisterReceiver(downloadReceiver);
        }
        for (Iterator ite = downloadReceivers.iterator(); ite.hasNext(); ) {
            ActivityManager.getActivity().unregisterReceiver((BroadcastReceiver) ite.next());
        }
        downloadReceivers.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d(OasisUpdaterImpl.class.getSimpleName(), "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");

        // A grant for code 20001 replays the saved params through startUpdate, which now passes
        // the permission check. A denial, or an empty grantResults array, is reported as code 302.
        if (requestCode == 20001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startUpdate(updateParams);
        } else if (requestCode == 20001 && downloadListener != null) {
            //错误report
            try {
                JSONObject json = new JSONObject();
                json.put("code", 302);
                json.put("message", "write external storage permission not granted");
                downloadListener.onError(json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUpdateListener(OasisUpdaterDownloadListener listener) {
        Logger.d(OasisUpdaterImpl.class.getSimpleName(), "setUpdateListener() called with: listener = [" + listener + "]");
        downloadListener = listener;
    }

    @Override
    public void startUpdate(String params) {
        Logger.d(OasisUpdaterImpl.class.getSimpleName(), "startUpdate() called with: params = [" + params + "]");

        // Saved before parsing so that a permission retry can replay these exact params.
        updateParams = params;
        String url = null;
        String title = null;
        String description = null;
        // Defaults used when a key is absent: file name base.apk, notification visible while
        // running, Wi-Fi or mobile networks, the app-specific directory, and no auto-install.
        String fileName = "base.apk";
        int notifyMode = DownloadManager.Request.VISIBILITY_VISIBLE;
        int allowedNetworkTypes = DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;
        boolean isDestinationPublic = false;
        boolean autoInstall = false;
        try {
            // A missing url gives code 301 "download url not given", and malformed JSON or a value
            // of the wrong type gives 301 "invalid params". For example,
            // {"url":"...","autoInstall":true} downloads base.apk into the app's external
            // Downloads folder and installs it on completion.
            JSONObject json = new JSONObject(params);
            if (!json.has("url")) {
                if (downloadListener != null) {
                    JSONObject res = new JSONObject();
                    res.put("code", 301);
                    res.put("message", "download url not given");
                    downloadListener.onError(res.toString());
                }
                return;
            }

            url = json.getString("url");
            if (json.has("title")) {
                title = json.getString("title");
            }
            if (json.has("description")) {
                description = json.getString("description");
            }
            if (json.has("notifyMode")) {
                notifyMode = json.getInt("notifyMode");
            }
            if (json.has("allowedNetworkTypes")) {
                allowedNetworkTypes = json.getInt("allowedNetworkTypes");
            }
            if (json.has("filename")) {
                fileName = json.getString("filename");
            }
            if (json.has("isDestinationPublic")) {
                isDestinationPublic = json.getBoolean("isDestinationPublic");
            }
            if (json.has("autoInstall")) {
                autoInstall = json.getBoolean("autoInstall");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (downloadListener != null) {
                try {
                    JSONObject res = new JSONObject();
                    res.put("code", 301);
                    res.put("message", "invalid params");
                    downloadListener.onError(res.toString());
                } catch (JSONException ignored) {
                }
            }
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");

        Context context = ActivityManager.getActivity();
        // The public Downloads folder needs WRITE_EXTERNAL_STORAGE. Without it, the request is
        // dropped, the permission is requested with code 20001, and startUpdate runs again from
        // onRequestPermissionsResult.
        if (isDestinationPublic) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ActivityManager.getActivity(), new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20001);
                return;
            } else {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            }
        } else {
            // The app-specific external files directory needs no storage permission.
            request.setDestinationInExternalFilesDir(context.getApplicationContext(), Environment.DIRECTORY_DOWNLOADS, fileName);
        }
        if (title != null) {
            request.setTitle(title);
        }
        if (description != null) {
            request.setDescription(description);
        }
        // Only values from VISIBILITY_VISIBLE (0) to VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION (3)
        // are applied. For example, 1 sets notify-on-completion, while -1 or 5 is ignored and
        // leaves the DownloadManager default.
        if (notifyMode >= DownloadManager.Request.VISIBILITY_VISIBLE && notifyMode <= DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION) {
            request.setNotificationVisibility(notifyMode);
        }
        // Bit mask whose default is 3, meaning NETWORK_MOBILE (1) | NETWORK_WIFI (2).
        request.setAllowedNetworkTypes(allowedNetworkTypes);

        // The id is recorded and reported through onStart before the completion receiver is
        // registered.
        final long downloadId = getDownloadManager().enqueue(request);
        downloadIds.add(downloadId);
        if (downloadListener != null) {
            downloadListener.onStart(downloadId);
        }

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        final boolean shouldAutoInstall = autoInstall;
        // The previous receiver moves to downloadReceivers and stays registered. Each receiver
        // compares EXTRA_DOWNLOAD_ID with the id it captured, so concurrent downloads never
        // trigger each other's callbacks.
        if (downloadReceiver != null) {
            downloadReceivers.add(downloadReceiver);
        }
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to -1 when the broadcast carries no id extra.
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (completedId == downloadId) {
                    if (downloadListener != null) {
                        downloadListener.onComplete(downloadId);
                    }
                    // shouldAutoInstall is a final copy of autoInstall so that this anonymous
                    // receiver can capture it.
                    if (shouldAutoInstall) {
                        installApkFromDownloadId(downloadId);
                    }
                }
            }
        };
        // From API 33, registerReceiver requires an explicit export flag. RECEIVER_EXPORTED lets
        // the broadcast sent by the system DownloadManager reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityManager.getActivity().registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            ActivityManager.getActivity().registerReceiver(downloadReceiver, intentFilter);
        }
    }

    @Override
    public void stopUpdate() {
        Logger.d(OasisUpdaterImpl.class.getSimpleName(), "stopUpdate() called");

        for (Iterator ite = downloadIds.iterator(); ite.hasNext(); ) {
            long downloadId = ((Long) ite.next()).longValue();
            // remove returns how many downloads it deleted, so onStop fires only for ids actually
            // removed and not for one that is already gone.
            int removedCount = getDownloadManager().remove(downloadId);
            if (downloadListener != null && removedCount != 0) {
                downloadListener.onStop(downloadId);
            }
        }
        // Every id is forgotten, even those whose removal returned 0.
        downloadIds.clear();
    }
}

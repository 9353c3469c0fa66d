/*
 * Detects screenshots by watching the MediaStore image tables: once read-storage permission is
 * held, two content observers on a dedicated HandlerThread call handleMediaContentChange, which
 * reads the newest image and reports it when it was added within 3 seconds and its path holds a
 * screenshot keyword. The listener, thread, observers and last path are static, so each add call
 * replaces the previous setup and removeScreenShotListener tears it down. A missing permission is
 * requested through PermissionMgr, so PermissionMgr.init() must have run for the granted callback
 * to fire.
 */
package com.lannorio.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.lannorio.Logger.Logger;

public class ScreenShotHelper {
    private static HandlerThread observerThread;
    private static ScreenShotListener screenShotListener;
    private static String lastScreenShotPath;
    private static ContentObserver internalMediaObserver;
    private static ContentObserver externalMediaObserver;

    /**
     * Matched as substrings of the lower-cased path, so a file named Screen_Shot_01.png matches
     * screen_shot.
     */
    private final static String[] screenShotKeywords = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture",
            "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"};

    /**
     * Each observer stores the table it watches, because onChange(boolean) carries no URI to
     * query.
     */
    private static class MediaContentObserver extends ContentObserver {
        private final Uri uri;

        public MediaContentObserver(Handler handler, Uri uri) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Logger.d("ScreenShotHelper","MediaContentObserver: OnChange");
            // Runs on the looper of the Handler given at construction, here the observer thread.
            ScreenShotHelper.handleMediaContentChange(this.uri); // 处理截屏内容
        }
    }

    /**
     * Queries only the newest row by DATE_ADDED on the current activity's resolver, and remembers
     * its path so repeated change notices for the same file report it once.
     */
    private static void handleMediaContentChange(Uri uri) {
        Logger.d("ScreenShotHelper", "call handleMediaContentChange");
        Cursor cursor = null;
        try {
            // From API 29 the sort and limit go in a query-argument Bundle; earlier levels append
            // limit 1 to the sort order string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{Media.DATE_ADDED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = ActivityManager.getActivity().getContentResolver().query(uri, mediaColumns, queryArgs, null);
            } else {
                cursor = ActivityManager.getActivity().getContentResolver().query(uri, mediaColumns, null, null,
                        Media.DATE_ADDED + " desc limit 1");
            }
            Logger.d("ScreenShotHelper","init cursor");
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst()) {
                String filePath = cursor.getString(cursor.getColumnIndex(Media.DATA));

                // Checked and updated before the time window, so a file is considered only once
                // even when it arrives too late to report.
                if (filePath.equals(lastScreenShotPath)) {
                    return;
                }
                lastScreenShotPath = filePath;

                long dateAdded = cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED));
                long timeCompareThreshold = 3;
                long currentTime = System.currentTimeMillis() / 1000;
                // DATE_ADDED is in seconds, hence the clock divided by 1000: added at 1000 with
                // now 1003 gives 3 <= 3 and passes, while now 1004 fails.
                if (currentTime - dateAdded <= timeCompareThreshold) {
                    if (isScreenShotPath(filePath)) {
                        Logger.d("ScreenShotHelper","handleMediaContentChange onScreenShot");
                        // Called on the observer thread, not the main thread.
                        screenShotListener.onScreenShot(filePath);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed; finally still closes the cursor.
            e.printStackTrace();

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Used above, yet already set when the methods run, since static fields are initialised when
     * the class loads.
     */
    private static final String[] mediaColumns = {Media.DATA, Media.DATE_ADDED};

    private static boolean isScreenShotPath(String path) {
        Logger.d("ScreenShotHelper","call checkScreenShot");
        if (path == null) {
            return false;
        }
        path = path.toLowerCase();
        for (String keyword : screenShotKeywords) {
            if (path.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the listener at once, then reports through onAddResult whether observing could start.
     * Both branches unregister the previous observers and quit their thread, when that thread is
     * still alive, before starting new ones, so repeated calls leave one pair registered.
     */
    public static void addScreenShotListener(ScreenShotListener listener) {
        screenShotListener = listener;
        Logger.d("ScreenShotHelper","call addScreenShotListener");
        // The permission goes through PermissionMgr's queue, so this callback runs from
        // PermissionMgr.init()'s result listener.
        if (!PermissionMgr.haveAuthorized(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionMgr.requestPermissionSync(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionMgrListener() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        listener.onAddResult(true);
                        Logger.d("ScreenShotHelper", "addScreenShotListener success");
                        if (observerThread != null && observerThread.isAlive()) {
                            observerThread.quit();
                            ActivityManager.getActivity().getContentResolver().unregisterContentObserver(internalMediaObserver);
                            ActivityManager.getActivity().getContentResolver().unregisterContentObserver(externalMediaObserver);
                        }
                        observerThread = new HandlerThread("Screenshot_Observer");
                        observerThread.start();
                        Logger.d("ScreenShotHelper", "Screenshot_Observer handlerThread start");
                        // The Handler is bound to the new thread's looper, so both observers'
                        // onChange run off the main thread.
                        Handler observerHandler = new Handler(observerThread.getLooper());
                        Logger.d("ScreenShotHelper", "mHandler handlerThread start");
                        internalMediaObserver = new MediaContentObserver(observerHandler, Media.INTERNAL_CONTENT_URI);
                        externalMediaObserver = new MediaContentObserver(observerHandler, Media.EXTERNAL_CONTENT_URI);
                        // notifyForDescendants is true so changes to individual image rows under
                        // each table also notify.
                        ActivityManager.getActivity().getContentResolver().registerContentObserver(Media.INTERNAL_CONTENT_URI, true,
                                internalMediaObserver);
                        ActivityManager.getActivity().getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, true,
                                externalMediaObserver);
                    } else {
                        listener.onAddResult(false);
                        Logger.d("ScreenShotHelper", "addScreenShotListener failed, requestPermission rejected");
                        // When no rationale should be shown after a denial, a Chinese-only dialog
                        // offers this app's details page in settings instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(ActivityManager.getActivity(),
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            new AlertDialog.Builder(ActivityManager.getActivity()).setTitle("提示")
                                    .setMessage("当前应用需要读取手机存储权限。\n\n请点击\"权限管理\"-\"读写手机存储\"-允许读写手机存储。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", ActivityManager.getActivity().getApplicationContext().getPackageName(), null));
                                            ActivityManager.getActivity().startActivity(intent);
                                        }
                                    }).setCancelable(false).show();
                        }
                    }
                }
            });

        } else {
            // With the permission already held, onAddResult(true) is reported synchronously before
            // the observers exist.
            listener.onAddResult(true);
            Logger.d("ScreenShotHelper","addScreenShotListener success");
            if (observerThread != null && observerThread.isAlive()) {
                observerThread.quit();
                ActivityManager.getActivity().getContentResolver().unregisterContentObserver(internalMediaObserver);
                ActivityManager.getActivity().getContentResolver().unregisterContentObserver(externalMediaObserver);
            }
            observerThread = new HandlerThread("Screenshot_Observer");
            observerThread.start();
            Logger.d("ScreenShotHelper","Screenshot_Observer handlerThread start");
            Handler observerHandler = new Handler(observerThread.getLooper());
            Logger.d("ScreenShotHelper","mHandler handlerThread start");
            internalMediaObserver = new MediaContentObserver(observerHandler, Media.INTERNAL_CONTENT_URI);
            externalMediaObserver = new MediaContentObserver(observerHandler, Media.EXTERNAL_CONTENT_URI);
            ActivityManager.getActivity().getContentResolver().registerContentObserver(Media.INTERNAL_CONTENT_URI, true,
                    internalMediaObserver);
            ActivityManager.getActivity().getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, true,
                    externalMediaObserver);
        }
    }

    /**
     * Unregisters the observers from the last add call, quits the observer thread and clears
     * the listener.
     */
    public static void removeScreenShotListener() {
        Logger.d("ScreenShotHelper","call removeScreenShotListener");
        // Null checks cover a call before any successful add; the fields keep their old observers
        // afterwards.
        if (internalMediaObserver != null) {
            ActivityManager.getActivity().getContentResolver().unregisterContentObserver(internalMediaObserver);
        }
        if (externalMediaObserver != null) {
            ActivityManager.getActivity().getContentResolver().unregisterContentObserver(externalMediaObserver);
        }
        if (observerThread != null && observerThread.isAlive()) {
            observerThread.quit();
        }
        // The listener is cleared last; lastScreenShotPath is kept, so the same newest file is
        // still skipped after a re-add.
        screenShotListener = null;
    }
}

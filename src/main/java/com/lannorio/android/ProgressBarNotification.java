/*
 * Shows progress-bar notifications: initProgressBar posts a bar at 0 of 100 and returns a new id,
 * updateProgress and notifyFinished re-post the stored builder for that id, and the delete methods
 * cancel and forget it. initProgressBar must run first, since it sets the NotificationManager the
 * others use.
 */
package com.lannorio.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

public class ProgressBarNotification {
    private static NotificationManager notificationManager;
    /**
     * Builders are kept by id so updates change the same notification.
     */
    private static Map notificationBuilders = new HashMap<Integer, NotificationCompat.Builder>();

    private static int notificationId;

    /**
     * One throttle for all ids: an update less than 1000 ms after the last posted one is dropped,
     * whatever its id.
     */
    private static long lastUpdateTime = 0;
    private static int updateIntervalMs = 1000;

    /**
     * cancelAll clears every notification this app has shown, not only progress bars.
     */
    public static void deleteAll() {
        notificationManager.cancelAll();
        notificationBuilders.clear();
    }

    public static void deleteNotify(int id) {
        notificationManager.cancel(id);
        notificationBuilders.remove(id);
    }

    public static int initProgressBar(Context context, String channelId, String channelName, String contentText) {
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()))
                .setContentText(contentText)
                .setPriority(NotificationCompat.PRIORITY_LOW) // 设置通知的优先级
                .setSmallIcon(context.getApplicationInfo().icon) // 设置通知的小图标
                .setProgress(100, 0, false);
        // Pre-incremented, so the first id is 1.
        notificationId ++;
        notificationBuilders.put(notificationId, builder);
        notificationManager.notify(notificationId, builder.build());

        return notificationId;
    }

    public static void notifyFinished(int taskId, String contentText) {
        NotificationCompat.Builder builder = (NotificationCompat.Builder)notificationBuilders.get(taskId);
        if (builder == null) {
            return;
        }
        // setProgress(0, 0, false) hides the bar, leaving just the finished text.
        builder.setContentText(contentText).setProgress(0, 0, false);
        notificationManager.notify(taskId, builder.build());
    }

    public static void updateProgress(int id, float progress) {
        NotificationCompat.Builder builder = (NotificationCompat.Builder)notificationBuilders.get(id);
        long now = System.currentTimeMillis();
        // Checked before the builder null test, and lastUpdateTime only moves when a builder is
        // found, so an unknown id never resets the throttle.
        if (now - lastUpdateTime < updateIntervalMs) {
            return;
        }

        if (builder != null) {
            builder.setContentText("下载中");
            // progress is a fraction: 0.42f shows 42 of 100, and the cast truncates, so 0.999f
            // shows 99.
            builder.setProgress(100, (int)(progress * 100), false);
            notificationManager.notify(id, builder.build());
            lastUpdateTime = now;
        }
    }
}

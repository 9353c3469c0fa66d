package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProgressNotificationTest {
    private static String shown(Notification notification) {
        Bundle extras = notification.extras;
        return extras.getCharSequence(Notification.EXTRA_TITLE) + " | " + extras.getCharSequence(Notification.EXTRA_TEXT)
                + " | " + extras.getInt(Notification.EXTRA_PROGRESS) + "/" + extras.getInt(Notification.EXTRA_PROGRESS_MAX);
    }

    @Test
    public void aProgressBarIsPostedUpdatedFinishedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));
        ReflectionHelpers.setStaticField(ProgressBarNotification.class, "lastUpdateTime", 0L);

        int id = ProgressBarNotification.initProgressBar(app, "update", "Updates", "Waiting");
        int other = ProgressBarNotification.initProgressBar(app, "update", "Updates", "Queued");
        assertEquals(id + 1, other);
        assertEquals("Updates", app.getSystemService(NotificationManager.class).getNotificationChannel("update").getName());
        assertEquals("Oasis | Waiting | 0/100", shown(manager.getNotification(id)));

        ProgressBarNotification.updateProgress(id, 0.42f);
        assertEquals("Oasis | 下载中 | 42/100", shown(manager.getNotification(id)));
        // Within a second of the last update, an update of any bar is dropped.
        ProgressBarNotification.updateProgress(other, 0.9f);
        assertEquals("Oasis | Queued | 0/100", shown(manager.getNotification(other)));

        ProgressBarNotification.notifyFinished(id, "Downloaded");
        assertEquals("Oasis | Downloaded | 0/0", shown(manager.getNotification(id)));
        ProgressBarNotification.deleteNotify(id);
        assertNull(manager.getNotification(id));
        assertEquals(1, manager.size());
        ProgressBarNotification.deleteAll();
        assertEquals(0, manager.size());
    }
}

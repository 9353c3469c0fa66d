package com.lannorio.photoalbum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.android.providers.media.MediaProvider;
import com.lannorio.android.PermissionMgr;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumMgrTest {
    private Activity activity;
    private final List<Boolean> heard = new ArrayList<>();

    @Before
    public void start() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
    }

    private Cursor images() {
        return activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.MIME_TYPE}, null, null, null);
    }

    private File file(String name, byte[] bytes) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void saveImageAddsTheFileToTheGalleryOnce() throws IOException {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        String path = file("shot.png", png).getPath();
        PhotoAlbumMgr.getInstance().saveImage(path, "Pictures/Oasis", heard::add);
        PhotoAlbumMgr.getInstance().saveImage(path, "Pictures/Oasis", heard::add);
        assertTrue(heard.get(0));

        try (Cursor rows = images()) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("shot.png Pictures/Oasis image/png", rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(3));
            try (InputStream in = activity.getContentResolver().openInputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.getLong(0)))) {
                assertArrayEquals(png, in.readAllBytes());
            }
        }
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(),
                PhotoAlbumMgr.getInstance().getDcimPath());
    }

    @Test
    public void aFailedSaveReportsFalseAndLeavesNoEntry() throws IOException {
        PhotoAlbumMgr.getInstance().saveImage(file("noextension", new byte[]{1}).getPath(), "Pictures/Oasis", heard::add);
        PhotoAlbumMgr.getInstance().saveImage(activity.getFilesDir() + "/gone.png", "Pictures/Oasis", heard::add);
        assertEquals(Arrays.asList(false, false), heard);
        assertEquals(0, images().getCount());
    }

    @Test
    public void storagePermissionIsAnsweredOnceAndARefusalLeadsToSettings() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(PermissionMgr.class, "taskIdMap")).clear();
        ReflectionHelpers.setStaticField(PermissionMgr.class, "taskCounter", 0); // as in a fresh process
        assertTrue(PhotoAlbumMgr.getInstance().needRequestStoragePermission());
        PhotoAlbumMgr.getInstance().requestPermission(heard::add);

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult prompt = shadow.getNextStartedActivityForResult();
        String[] asked = prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, asked);
        shadow.receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        assertEquals(Arrays.asList(false), heard);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前应用需要读取手机存储权限。\n\n请点击\"权限管理\"-\"读写手机存储\"-允许读写手机存储。", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lannorio.android", settings.getDataString());
    }
}

package com.lannorio.photoalbum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;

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
import java.io.FileNotFoundException;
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
    private MediaProvider media;
    private final List<Boolean> heard = new ArrayList<>();

    /**
     * The device's MediaStore, in memory: as on Android 10 and later, a display name without the
     * extension of its MIME type gets it.
     */
    public static class MediaProvider extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            String mime = row.getAsString(MediaStore.Images.Media.MIME_TYPE);
            String name = row.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
            String extension = "." + mime.substring(mime.indexOf('/') + 1);
            row.put(MediaStore.Images.Media.DISPLAY_NAME, name.endsWith(extension) ? name : name + extension);
            row.put(MediaStore.Images.Media._ID, rows.size() + 1);
            rows.add(row);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                if (args == null || args[0].equals(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME))) {
                    cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            String id = uri.getLastPathSegment();
            return rows.removeIf(row -> id.equals(row.getAsString(MediaStore.Images.Media._ID))) ? 1 : 0;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "media" + uri.getLastPathSegment()),
                    ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Before
    public void start() {
        media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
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

        assertEquals(1, media.rows.size());
        ContentValues row = media.rows.get(0);
        assertEquals("shot.png", row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("Pictures/Oasis", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertEquals("image/png", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        try (InputStream in = activity.getContentResolver().openInputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))) {
            assertArrayEquals(png, in.readAllBytes());
        }
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(),
                PhotoAlbumMgr.getInstance().getDcimPath());
    }

    @Test
    public void aFailedSaveReportsFalseAndLeavesNoEntry() throws IOException {
        PhotoAlbumMgr.getInstance().saveImage(file("noextension", new byte[]{1}).getPath(), "Pictures/Oasis", heard::add);
        PhotoAlbumMgr.getInstance().saveImage(activity.getFilesDir() + "/gone.png", "Pictures/Oasis", heard::add);
        assertEquals(Arrays.asList(false, false), heard);
        assertTrue(media.rows.isEmpty());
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

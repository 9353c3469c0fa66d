package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.lannorio.start.Device;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    private Activity activity;
    private ShadowActivity shadow;
    private final List<String> heard = new ArrayList<>();
    private final ImagePickListener listener = new ImagePickListener() {
        @Override
        public void onPick(String bigPath, String smallPath) {
            heard.add("pick " + bigPath + " " + smallPath);
        }

        @Override
        public void onPickOrigin(String path, int width, int height) {
            heard.add("origin " + path + " " + width + "x" + height);
        }
    };

    @Before
    public void start() {
        activity = Robolectric.buildActivity(OasisPlayerActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private Intent started(int requestCode) {
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    private static void writeJpeg(String path, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static int width(String path) {
        return BitmapFactory.decodeFile(path).getWidth();
    }

    @Test
    public void pickFromPhotoCropsIntoABigAndASmallAvatar() throws Exception {
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "com.example.gallery";
        cropper.activityInfo.name = "com.example.gallery.Crop";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setType("image/*"), cropper);

        // The device's media provider, as the app runs with it: starting the crop looks up the
        // picked image's type, which Robolectric's own provider throws on where Android answers null.
        Device.setUp(activity.getApplication(), null);
        ImagePicker.pickFromPhoto(300, 100, listener);
        Intent pick = started(181);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = started(183);
        assertEquals("com.example.gallery.Crop", crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
        assertEquals(300, crop.getIntExtra("outputX", 0));
        assertEquals(100, crop.getIntExtra("outputY", 0));
        String cropped = ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        writeJpeg(cropped, 600, 600);

        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        String cache = FileUtil.getCacheDirectory();
        assertEquals(Arrays.asList("pick " + cache + "avatar_big.jpg " + cache + "avatar_small.jpg"), heard);
        assertEquals(300, width(cache + "avatar_big.jpg"));
        assertEquals(100, width(cache + "avatar_small.jpg"));
        assertFalse(new File(cropped).exists());
    }

    @Test
    public void pickFromCameraOriginKeepsTheCapturedSize() throws IOException {
        ImagePicker.pickFromCameraOrigin(listener);
        Intent capture = started(182);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        String shot = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        writeJpeg(shot, 640, 480);

        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("origin " + shot + " 640x480"), heard);
        assertEquals(640, width(shot));
    }

    @Test
    public void cancelsAndBusyPicksAnswerWithNulls() {
        ImagePicker.pickFromPhotoOrigin(listener);
        ImagePicker.pickFromCamera(300, 100, listener);
        shadow.receiveResult(started(181), Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("pick null null", "origin null 0x0"), heard);

        heard.clear();
        ImagePicker.pickFromCamera(300, 100, listener);
        Intent capture = started(182);
        assertTrue(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().startsWith(FileUtil.getCacheDirectory() + "camera/"));
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("pick null null"), heard);
    }

    @Test
    public void aPickAnsweredWithoutAnImageEndsWithNulls() {
        ImagePicker.pickFromPhotoOrigin(listener);
        shadow.receiveResult(started(181), Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("origin null 0x0"), heard);
        // the picker is free again
        ImagePicker.pickFromPhotoOrigin(listener);
        started(181);
    }
}

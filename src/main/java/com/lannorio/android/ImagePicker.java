/*
 * Runs at most one image-pick request at a time through Activity results. A request comes from the
 * gallery or the camera, then goes either through a system crop that yields two rescaled JPEGs or
 * through a straight re-encode at the original size. All state lives in static fields. A non-null
 * listener marks a pending request, and deliverResult or deliverOriginResult clears it just before
 * calling back, so a new request can start from inside the callback. A static initializer
 * registers with ActivityManager so that results reach handleActivityResult, which routes by
 * request code. originalMode chooses the listener method and whether the image is cropped or
 * passed to saveOriginalImage.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.lannorio.Logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ImagePicker {
    /**
     * These request codes are handed to startActivityForResult and matched in handleActivityResult
     * to choose the handler.
     */
    private static final int ACTIVITY_REQ_PHOTO = 181;
    private static final int ACTIVITY_REQ_CAMERA = 182;
    private static final int ACTIVITY_REQ_CROP_PHOTO = 183;

    /**
     * This is the file URI the camera writes to. It is set before the capture intent starts and
     * read back in handleCameraResult, which never reads the result Intent.
     */
    private static Uri photoUri;
    /**
     * This field is non-null while a request is pending. Each entry point answers a new caller
     * with nulls while it is set, which keeps a single request in flight.
     */
    private static ImagePickListener listener;
    private static boolean originalMode;
    /**
     * outputX and outputY are sent as the crop output size. They are then used as target widths:
     * outputX for the big file and outputY for the small file.
     */
    private static int outputX;
    private static int outputY;
    /**
     * The crop activity is told to write here, and handleCropResult decodes this file.
     */
    private static String cropOutputPath;

    static {
        // This runs when the class is first used, so the result listener is registered before any
        // startActivityForResult call made here.
        ActivityManager.registerListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ImagePicker.handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public static void pickFromPhoto(int outputX, int outputY, ImagePickListener callBack) {
        assert callBack != null;
        // A busy picker answers the new caller with nulls at once and leaves the pending request
        // untouched.
        if (listener != null) {
            callBack.onPick(null, null);
            return;
        }
        // The listener is set before launching so that the catch below can end the request through
        // deliverResult.
        listener = callBack;
        ImagePicker.outputX = outputX;
        ImagePicker.outputY = outputY;
        originalMode = false;

        try {
            Activity activity = ActivityManager.getActivity();
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, ACTIVITY_REQ_PHOTO);
        } catch (Exception e) {
            Logger.e("ImagePicker", e.getMessage());
            deliverResult(null, null);
        }
    }

    public static void pickFromCamera(int outputX, int outputY, ImagePickListener callBack) {
        assert callBack != null;
        if (listener != null) {
            callBack.onPick(null, null);
            return;
        }

        try {
            Activity activity = ActivityManager.getActivity();
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
            String cameraPath = FileUtil.getCacheDirectory() + "camera/";
            File cameraDir = new File(cameraPath);
            // An early return here leaves no pending request, because listener is not yet set.
            if (!cameraDir.exists() && !cameraDir.mkdirs()) {
                callBack.onPick(null, null);
                return;
            }

            // The timestamped name keeps repeated captures from overwriting each other, and the
            // camera/ folder is emptied after a successful crop.
            String imagePath = cameraPath + System.currentTimeMillis() + ".jpg";
            photoUri = Uri.fromFile(new File(imagePath));
            listener = callBack;
            ImagePicker.outputX = outputX;
            ImagePicker.outputY = outputY;
            originalMode = false;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(intent, ACTIVITY_REQ_CAMERA);
        } catch (Exception e) {
            Logger.e("ImagePicker", e.getMessage());
            // The listener decides the path. If the failure came before it was set, the caller is
            // told directly and nothing is pending. After that point, deliverResult clears it.
            if (listener == null) callBack.onPick(null, null); else deliverResult(null, null);
        }
    }

    /**
     * Picks a photo from the gallery and returns the saved path with the original width and height.
     */
    public static void pickFromPhotoOrigin(ImagePickListener callBack) {
        assert callBack != null;
        if (listener != null) {
            callBack.onPickOrigin(null, 0, 0);
            return;
        }
        // originalMode is true here, so later stages skip the crop and report through
        // onPickOrigin.
        listener = callBack;
        originalMode = true;

        try {
            Activity activity = ActivityManager.getActivity();
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, ACTIVITY_REQ_PHOTO);
        } catch (Exception e) {
            Logger.e("ImagePicker", e.getMessage());
            deliverOriginResult(null, 0, 0);
        }
    }

    /**
     * Captures a photo with the camera and returns the saved path with the original width and height.
     */
    public static void pickFromCameraOrigin(ImagePickListener callBack) {
        assert callBack != null;
        if (listener != null) {
            callBack.onPickOrigin(null, 0, 0);
            return;
        }

        try {
            Activity activity = ActivityManager.getActivity();
            if (Build.VERSION.SDK_INT >= 24) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }
            String cameraDirPath = FileUtil.getCacheDirectory();
            File cameraDir = new File(cameraDirPath);
            if (!cameraDir.exists() && !cameraDir.mkdirs()) {
                callBack.onPickOrigin(null, 0, 0);
                return;
            }

            // The name is fixed, so each origin capture overwrites the previous one.
            // saveOriginalImage later writes its re-encoded output to this same path.
            String imagePath = cameraDirPath + "avatar_origin.jpg";
            photoUri = Uri.fromFile(new File(imagePath));
            listener = callBack;
            originalMode = true;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            activity.startActivityForResult(intent, ACTIVITY_REQ_CAMERA);
        } catch (Exception e) {
            Logger.e("ImagePicker", e.getMessage());
            if (listener == null) callBack.onPickOrigin(null, 0, 0); else deliverOriginResult(null, 0, 0);
        }
    }

    /**
     * Exceptions from the handlers are printed and swallowed. A handler that throws before
     * delivering ends the request with nulls.
     */
    private static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes not listed here fall through the switch, so any other result is ignored.
        switch (requestCode) {
            case ACTIVITY_REQ_PHOTO:
                try {
                    handlePhotoResult(resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null listener means the handler already delivered before it threw, so
                    // nothing is sent twice.
                    if (listener != null) { if (originalMode) deliverOriginResult(null, 0, 0); else deliverResult(null, null); }
                }
                break;
            case ACTIVITY_REQ_CAMERA:
                try {
                    handleCameraResult(resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) { if (originalMode) deliverOriginResult(null, 0, 0); else deliverResult(null, null); }
                }
                break;
            case ACTIVITY_REQ_CROP_PHOTO:
                try {
                    handleCropResult(resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) { if (originalMode) deliverOriginResult(null, 0, 0); else deliverResult(null, null); }
                }
                break;
        }
    }

    private static void handlePhotoResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            Logger.e("ImagePicker", "ACTIVITY_REQ_PHOTO not completion: " + resultCode);
            if (originalMode) deliverOriginResult(null, 0, 0); else deliverResult(null, null);
            return;
        }
        // getData() gives the chosen image's URI. A null data throws here, and
        // handleActivityResult turns that into a null result.
        Uri uri = data.getData();
        if (originalMode) {
            saveOriginalImage(uri);
        } else {
            startCrop(uri);
        }
    }

    private static void handleCameraResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            Logger.e("ImagePicker", "ACTIVITY_REQ_CAMERA not completion: " + resultCode);
            if (originalMode) deliverOriginResult(null, 0, 0); else deliverResult(null, null);
            return;
        }

        // The camera result Intent is not read, because the image is already at photoUri.
        if (originalMode) {
            saveOriginalImage(photoUri);
        } else {
            startCrop(photoUri);
        }
    }

    private static void handleCropResult(int resultCode, Intent data) throws IOException {
        // Failure is reported only through deliverResult, since the crop step is reached only when
        // originalMode is false.
        if (Activity.RESULT_OK != resultCode) {
            Logger.e("ImagePicker", "ACTIVITY_REQ_CROP_PHOTO failed with code: " + resultCode);
            deliverResult(null, null);
            return;
        }
        // If the crop file cannot be decoded, bitmap is null and saveScaledBitmap throws.
        // handleActivityResult then ends the request with nulls.
        Bitmap bitmap = BitmapFactory.decodeFile(cropOutputPath);

        String outputDir = FileUtil.getCacheDirectory();
        String bigPath = outputDir + "avatar_big.jpg";
        String smallPath = outputDir + "avatar_small.jpg";

        // Both files are scaled from the same cropped bitmap by width. For example, a 600x600 crop
        // with outputX 300 gives a scale of 0.5 and a 300x300 big file.
        saveScaledBitmap(bitmap, outputX, bigPath);
        saveScaledBitmap(bitmap, outputY, smallPath);

        // Clear temporary camera cache files
        String cameraPath = outputDir + "camera/";
        // Clearing camera/ removes both the capture and the crop output (imagepicker.jpg), after
        // the bitmap has already been written to both files.
        FileUtil.clearDirectory(cameraPath);

        deliverResult(bigPath, smallPath);
    }

    private static void saveScaledBitmap(Bitmap bitmap, int targetSize, String path) throws IOException {
        // The scale comes from the width alone and is applied to both axes, so the aspect ratio is
        // kept. For example, an 800x600 bitmap with target 200 gives 0.25 and a 200x150 result.
        float scale = targetSize / (float) (bitmap.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream outputStream = new FileOutputStream(path);
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        outputStream.flush();
        outputStream.close();
    }

    private static void startCrop(Uri uri) {
        // The generic crop intent is only used to find crop activities. The first match is then
        // started by explicit class name.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");

        Activity activity = ActivityManager.getActivity();
        List<android.content.pm.ResolveInfo> cropAppList = activity
                .getPackageManager().queryIntentActivities(intent, 0);

        int cropIndex = 0;
        Logger.i("ImagePicker", "cropList.size()" + cropAppList.size());
        if (cropAppList.size() > 0) {
            String cameraPath = FileUtil.getCacheDirectory() + "camera/";
            File cameraDir = new File(cameraPath);
            if (!cameraDir.exists() && !cameraDir.mkdirs()) {
                deliverResult(null, null);
                return;
            }

            cropOutputPath = cameraPath + "imagepicker.jpg";
            Uri outputUri = Uri.fromFile(new File(cropOutputPath));

            android.content.pm.ResolveInfo bestCropApp = cropAppList.get(cropIndex);
            Intent cropIntent = new Intent();
            cropIntent.setClassName(bestCropApp.activityInfo.packageName, bestCropApp.activityInfo.name);
            cropIntent.setData(uri);
            cropIntent.putExtra("crop", "true");
            // For the manufacturer string matched here, aspectX and aspectY get other values than
            // 1:1.
            if (Build.MANUFACTURER.equals("HUAWEI")) {
                cropIntent.putExtra("aspectX", 9998);
                cropIntent.putExtra("aspectY", 9999);
            } else {
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
            }
            cropIntent.putExtra("outputX", outputX);
            cropIntent.putExtra("outputY", outputY);
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("circleCrop", false);
            // With return-data false and EXTRA_OUTPUT set, the cropped image is read from
            // cropOutputPath rather than from the result Intent.
            cropIntent.putExtra("return-data", false);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            cropIntent.putExtra("noFaceDetection", true);
            activity.startActivityForResult(cropIntent, ACTIVITY_REQ_CROP_PHOTO);
        } else {
            Logger.e("ImagePicker", "can't found crop activity");
            deliverResult(null, null);
        }
    }

    /**
     * Clearing listener before invoking the callback lets the callback start a new pick. The
     * assert is only checked when assertions are enabled.
     */
    private static void deliverResult(String bigPath, String smallPath) {
        assert listener != null;
        ImagePickListener callback = listener;
        listener = null;
        callback.onPick(bigPath, smallPath);
    }

    /**
     * This is the same hand-off as deliverResult, but it goes through onPickOrigin with a path and
     * the original width and height.
     */
    private static void deliverOriginResult(String path, Integer width, Integer height) {
        assert listener != null;
        ImagePickListener callback = listener;
        listener = null;
        callback.onPickOrigin(path, width, height);
    }

    /**
     * Save the picked/captured image as a JPEG and return its path with the original size.
     */
    private static void saveOriginalImage(Uri uri) {
        try {
            // The whole image is decoded into memory to learn its width and height, then written
            // again as JPEG at quality 80. A null bitmap throws a non-IOException that is not
            // caught here, and it reaches handleActivityResult, which ends the request with nulls.
            InputStream is = ActivityManager.getActivity().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();

            String outputDir = FileUtil.getCacheDirectory();
            File outDir = new File(outputDir);
            if (!outDir.exists() && !outDir.mkdirs()) {
                deliverOriginResult(null, 0, 0);
                return;
            }
            String outputPath = outputDir + "avatar_origin.jpg";
            FileOutputStream fos = new FileOutputStream(outputPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            deliverOriginResult(outputPath, originalWidth, originalHeight);
        } catch (IOException e) {
            e.printStackTrace();
            deliverOriginResult(null, 0, 0);
        }
    }

}

// Stand-in implementation of the vendor game SDK's media upload service. There is no image server:
// an upload copies the image into a store under the app's files (<files>/gsdk_media/store), named
// by a key made from its content, with a file: url; downloads read from that store (by key or url)
// or from the given file; local images come from the device's MediaStore (the newest image, with
// no picker shown); compression and review decode the image with BitmapFactory. A file that is not
// a PNG, JPEG, GIF or WebP image is not uploaded, and fails review.
package com.bytedance.ttgame.module.mediaupload.api;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class MediaUploadServiceStandIn implements IMediaUploadService {
    public static final int ERROR_NO_IMAGE = -60;
    public static final int ERROR_NOT_IMAGE = -61;
    public static final int ERROR_BAD_REQUEST = -62;
    public static final int ERROR_IO = -63;

    private static Context context() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    private static File dir(String name) {
        File dir = new File(context().getFilesDir(), "gsdk_media/" + name);
        dir.mkdirs();
        return dir;
    }

    private static String text(Map<?, ?> params, String key) {
        Object value = params == null ? null : params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * True when the file starts with the signature of a PNG, JPEG, GIF or WebP image.
     */
    private static boolean isImage(File file) {
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) < head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String ascii = new String(head, StandardCharsets.ISO_8859_1);
        return ascii.startsWith("\u0089PNG") || ascii.startsWith("\u00ff\u00d8\u00ff") || ascii.startsWith("GIF8")
                || (ascii.startsWith("RIFF") && ascii.startsWith("WEBP", 8));
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options;
    }

    /**
     * The image that a reference names: a key of the store, a file: url, or a file path.
     */
    private static File resolve(String reference) {
        if (reference == null || reference.isEmpty()) {
            return null;
        }
        if (reference.startsWith("file:")) {
            reference = Uri.parse(reference).getPath();
        } else {
            String key = reference;
            File[] stored = dir("store").listFiles((d, name) -> name.equals(key) || name.startsWith(key + "."));
            if (stored != null && stored.length > 0) {
                return stored[0];
            }
        }
        File file = new File(reference);
        return file.isFile() ? file : null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private void upload(String path, String extra, UploadImgCallback callback) {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) {
            callback.onUploadFailed(new GSDKError(ERROR_NO_IMAGE, "no file at " + path), extra);
            return;
        }
        if (!isImage(source)) {
            callback.onUploadFailed(new GSDKError(ERROR_NOT_IMAGE, path + " is not a PNG, JPEG, GIF or WebP image"), extra);
            return;
        }
        File store = dir("store");
        File part = new File(store, ".uploading");
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            long size = source.length();
            long sent = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                    sent += n;
                    callback.onUploading(sent * 100 / size, extra);
                }
            }
            String key = hex(digest.digest()).substring(0, 16);
            String name = source.getName();
            File stored = new File(store, key + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
            Files.move(part.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onUploadSuccess(new UploadImageResult(0, "success", key, Uri.fromFile(stored).toString()), extra);
        } catch (IOException | NoSuchAlgorithmException e) {
            part.delete();
            callback.onUploadFailed(new GSDKError(ERROR_IO, "upload of " + path + " failed: " + e.getMessage()), extra);
        }
    }

    @Override
    public void uploadGameImage(Activity activity, Map<String, String> params, UploadImgCallback callback) {
        upload(text(params, "file_path"), text(params, "extra"), callback);
    }

    /**
     * Copies the newest image of the device's MediaStore into <files>/gsdk_media/local.
     */
    private File newestLocalImage() throws IOException {
        ContentResolver resolver = context().getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME};
        try (Cursor cursor = resolver.query(images, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            File copy = new File(dir("local"), new File(cursor.getString(1)).getName());
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(images, cursor.getLong(0)))) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return copy;
        }
    }

    @Override
    public void oneKeyUploadGameImage(Activity activity, int scene, boolean showUI, Map<String, Object> params, UploadImgCallback callback) {
        String extra = text(params, "extra");
        try {
            File image = newestLocalImage();
            if (image == null) {
                callback.onUploadFailed(new GSDKError(ERROR_NO_IMAGE, "the device has no image"), extra);
            } else {
                upload(image.getPath(), extra, callback);
            }
        } catch (IOException e) {
            callback.onUploadFailed(new GSDKError(ERROR_IO, "the device's image cannot be read: " + e.getMessage()), extra);
        }
    }

    @Override
    public void accessLocalImage(Activity activity, int scene, boolean showUI, Map<String, Object> params, AccessImgCallback callback) {
        try {
            File image = newestLocalImage();
            if (image == null) {
                callback.onAccessFailed(new GSDKError(ERROR_NO_IMAGE, "the device has no image"));
                return;
            }
            BitmapFactory.Options size = bounds(image);
            callback.onAccessSuccess(new AccessImageResult(image.getPath(), Uri.fromFile(image).toString(), size.outWidth, size.outHeight));
        } catch (IOException e) {
            callback.onAccessFailed(new GSDKError(ERROR_IO, "the device's image cannot be read: " + e.getMessage()));
        }
    }

    @Override
    public void fetchGameImage(Activity activity, String key, String localPath, DownloadImgCallback callback) {
        Map<String, String> paths = new HashMap<>();
        GSDKError error = fetch(new String[]{key}, localPath, 0, 0, paths);
        if (error != null) {
            callback.onDownloadFailed(error, null);
        } else {
            callback.onDownloadSuccess(new DownLoadImageResult(key, paths.get(key)), null);
        }
    }

    @Override
    public void fetchGameImages(Activity activity, String[] keys, String localPath, DownloadImagesCallback callback) {
        fetchGameCompressImages(activity, keys, localPath, 0, 0, callback);
    }

    @Override
    public void fetchGameCompressImages(Activity activity, String[] keys, String localPath, int width, int height, DownloadImagesCallback callback) {
        Map<String, String> paths = new HashMap<>();
        GSDKError error = fetch(keys, localPath, width, height, paths);
        if (error != null) {
            callback.onDownloadFailed(error, null);
        } else {
            callback.onDownloadSuccess(paths, null);
        }
    }

    /**
     * Puts each key's image into the directory localPath, as it is (width 0) or scaled down to fit
     * width x height as a JPEG; all or none.
     */
    private GSDKError fetch(String[] keys, String localPath, int width, int height, Map<String, String> paths) {
        if (keys == null || keys.length == 0 || localPath == null || localPath.isEmpty() || width < 0 || height < 0) {
            return new GSDKError(ERROR_BAD_REQUEST, "a download needs keys, a local directory and a size that is not negative");
        }
        File[] images = new File[keys.length];
        for (int i = 0; i < keys.length; i++) {
            images[i] = resolve(keys[i]);
            if (images[i] == null) {
                return new GSDKError(ERROR_NO_IMAGE, "no image for " + keys[i]);
            }
        }
        File dir = new File(localPath);
        dir.mkdirs();
        try {
            for (int i = 0; i < keys.length; i++) {
                File target;
                if (width == 0 && height == 0) {
                    target = new File(dir, images[i].getName());
                    Files.copy(images[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } else {
                    String name = images[i].getName().replaceFirst("\\.[^.]*$", "");
                    target = new File(dir, name + "_" + width + "x" + height + ".jpg");
                    compress(images[i], target, width, height);
                }
                paths.put(keys[i], target.getPath());
            }
        } catch (IOException e) {
            return new GSDKError(ERROR_IO, "download into " + localPath + " failed: " + e.getMessage());
        }
        return null;
    }

    private static void compress(File image, File target, int width, int height) throws IOException {
        BitmapFactory.Options options = bounds(image);
        float scale = Math.min(1f, Math.min(width == 0 ? 1f : (float) width / options.outWidth,
                height == 0 ? 1f : (float) height / options.outHeight));
        int w = Math.max(1, Math.round(options.outWidth * scale));
        int h = Math.max(1, Math.round(options.outHeight * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath(), options);
        if (bitmap == null) {
            throw new IOException(image + " does not decode");
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        try (OutputStream out = new FileOutputStream(target)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
    }

    /**
     * The request's file_path names the image (a key, url or path). It passes when it is a PNG,
     * JPEG, GIF or WebP image.
     */
    @Override
    public void fastRequestReview(Activity activity, Map<String, Object> params, ReviewImgCallback callback) {
        String reference = text(params, "file_path");
        File image = resolve(reference);
        if (image == null) {
            callback.onReviewFailed(new GSDKError(ERROR_NO_IMAGE, "no image for " + reference));
            return;
        }
        boolean passed = isImage(image);
        BitmapFactory.Options size = passed ? bounds(image) : new BitmapFactory.Options();
        callback.onReviewSuccess(new ReviewImageResult(image.getPath(), passed, size.outWidth, size.outHeight));
    }
}

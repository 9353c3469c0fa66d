package fileutil;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.lannorio.Logger.Logger;
import com.lannorio.photoalbum.SaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies used by PhotoAlbumMgr: a plain copy to an open file, and a copy into the shared
 * image collection through MediaStore.
 */
public class FileCopyUtil {
    private static final String TAG = "FileCopyUtil";

    /**
     * Copies source into target and closes both streams. Returns false if reading or writing
     * fails.
     */
    public static boolean copyFile(File source, FileOutputStream target) {
        try (FileOutputStream out = target; InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "copyFile failed: " + source, e);
            return false;
        }
    }

    /**
     * Adds the file at filePath to the external image collection under directoryName, keeping its
     * file name, and copies its bytes in. On API 29 and above directoryName is a relative path
     * such as "Pictures/Game"; below it, the full path under external storage is stored. The MIME
     * type is image/png, as in PhotoAlbumMgr.saveImage.
     */
    public static void insertToMediaStore(Application application, String filePath, String directoryName, SaveListener listener) {
        boolean success = false;
        try {
            ContentResolver contentResolver = application.getContentResolver();
            File file = new File(filePath);
            String fileName = file.getName();

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, directoryName);
            } else {
                contentValues.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory() + File.separator + directoryName + File.separator + fileName);
            }
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

            Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Logger.i(TAG, "uri: " + insertUri);

            try (InputStream in = new FileInputStream(file); OutputStream out = contentResolver.openOutputStream(insertUri)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } catch (Exception e) {
                if (insertUri != null) {
                    contentResolver.delete(insertUri, null, null);
                }
                throw e;
            }
            success = true;
        } catch (Exception e) {
            Logger.e(TAG, "insertToMediaStore failed: " + filePath, e);
        }
        listener.onSaveResult(success);
    }
}

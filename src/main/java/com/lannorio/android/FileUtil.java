/*
 * Small file helpers: recursive directory clearing, existence checks, reading a stream into a
 * String, and building a cache path beside the app's external files directory.
 */
package com.lannorio.android;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
  // deletes the contents of the directory but keeps the directory itself
  static boolean clearDirectory(String path) {
    return removeDirectory(path, false);
  }

  /**
   * Depth-first: files are deleted and subdirectories recurse with deleteSelf true. The first
   * failure stops the walk and returns false, possibly leaving the tree partly deleted. A missing
   * path or a plain file also yields false.
   */
  private static boolean removeDirectory(String path, boolean deleteSelf) {
    try {
      File file = new File(path);
      if (file.exists() && file.isDirectory()) {
        for (File f : file.listFiles()) {
          if (f.isFile()) {
            if (!f.delete()) {
              return false;
            }
          } else if (!removeDirectory(f.getAbsolutePath(), true)) {
            return false;
          }
        }
        if (deleteSelf && !file.delete()) {
          return false;
        }
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return false;
  }

  public static boolean isFileExist(String filePath) {
    File file = new File(filePath);
    return file.exists();
  }

  public static String readToString(InputStream stream) {
    try {
      // Reads until the end of the stream and decodes with the platform default
      // charset.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      int length;
      while ((length = stream.read(buffer)) != -1) {
        out.write(buffer, 0, length);
      }
      return out.toString();
    } catch (IOException e) {
      // Read failures return null; the stream is never closed here and stays the caller's to
      // close.
      return null;
    }
  }

  static String getCacheDirectory() {
    Activity activity = ActivityManager.getActivity();
    // If the external files directory is ".../pkg/files", its parent ".../pkg" gives
    // ".../pkg/files/cache/".
    return activity.getExternalFilesDir(null).getParent() + "/files/cache/";
  }
}

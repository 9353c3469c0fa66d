/*
 * Captures the device log into a file by running logcat -f, then destroys that process after a
 * delay posted on a shared Handler. The Context comes from ActivityManager and is held through a
 * WeakReference. It supplies the package name and the files directory. reportLogcatFile chains a
 * capture with an upload of the same path.
 */
package com.lannorio.android;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.lannorio.Logger.Logger;
import com.lannorio.channel.CrashListener;
import com.lannorio.crash.CrashAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatTool {
    public static final String TAG = "LogcatTool";

    /**
     * This Handler uses the no-argument constructor, so it binds to the looper of the thread that
     * first creates it, and that thread must have a looper.
     */
    private final static class LogcatHandler extends Handler {
    }

    private static WeakReference<Context> activityRef;
    private static LogcatHandler handler;

    public static String saveLogcatToFile() {
        if (activityRef == null || activityRef.get() == null) {
            // activityRef is set when it is null or when its target has been cleared.
            activityRef = new WeakReference<Context>(ActivityManager.getActivity());
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date date = new Date(System.currentTimeMillis());
        String res = simpleDateFormat.format(date);
        // Only this name reaches the overload below, which places it under the app's files
        // directory.
        File saveFile = new File("logcat_" + activityRef.get().getPackageName() + "_" + res + ".txt");
        if (saveFile.exists())
            saveFile.delete();
        // With 6 * 1000 ms, logcat runs about six seconds before the posted task stops it.
        return saveLogcatToFile(saveFile.toString(), 6 * 1000);
    }

    public static String saveLogcatToFile(String fileName, int delayMillis) {
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<Context>(ActivityManager.getActivity());
        }

        if (handler == null) {
            handler = new LogcatHandler();
        }

        final String outputFile = buildLogFilePath(activityRef.get(), fileName);
        final Process process;
        Logger.d(TAG, "\u65e5\u5fd7\u6587\u4ef6\u5b58\u50a8\u4f4d\u7f6e: " + outputFile);
        try {
            String cmdString = "logcat -f " + outputFile;
            // An argument array runs logcat without a shell, so the path stays a single argument.
            // cmdString is used only in the log line.
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-f", outputFile});
            final InputStream es = process.getErrorStream();
            Logger.i(TAG, "\u5f00\u59cb\u8bb0\u5f55\u65e5\u5fd7! \u6267\u884c\u6307\u4ee4: " + cmdString);
            // The method returns the path at once, and the file keeps growing until this task
            // runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean isOk = true;
                    byte[] eBuffer = null;
                    try {
                        // available() covers only the bytes buffered at that moment. Any bytes
                        // found there are treated as an error report from logcat.
                        eBuffer = new byte[es.available()];
                        es.read(eBuffer);
                        es.close();
                    } catch (IOException e) {
                        isOk = false;
                        Logger.e(TAG, e.toString());
                    }
                    String error = eBuffer == null ? null : new String(eBuffer);
                    if (error != null && !error.isEmpty()) {
                        isOk = false;
                        Logger.e(TAG, error);
                    }
                    // Destroying the process ends the capture, so the file holds whatever logcat
                    // wrote during the delay.
                    process.destroy();
                    Logger.i(TAG, isOk ? "\u8bb0\u5f55\u65e5\u5fd7\u5b8c\u6210!" : "\u65e5\u5fd7\u8bb0\u5f55\u5931\u8d25!");
                }
            }, delayMillis);
        } catch (Exception e) {
            Logger.e(LogcatTool.TAG, e.toString());
        }
        // The path is returned even when exec threw, in which case no file may have been written.
        return outputFile;
    }

    private static String buildLogFilePath(Context context, String fileName) {
        String filePath;
        // When external storage is mounted, the log goes to the app-specific external "logcat"
        // folder. Otherwise it goes to the internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = context.getExternalFilesDir("logcat").getAbsolutePath() + File.separator + fileName;
        } else {
            filePath = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
        }
        Logger.i(TAG, "filePath == " + filePath);

        return filePath;
    }

    public static boolean getLoggerEnable() {
        return Logger.getLoggerEnable();
    }

    public static void reportLogcatFile() {
        final String logcatPath = saveLogcatToFile();
        if (handler == null) {
            handler = new LogcatHandler();
        }
        // This task is posted on the same Handler as the stop task with a delay of 7 seconds, one
        // second longer, so the upload runs after logcat has been destroyed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CrashAgent.getInstance().uploadFileAtPath("logcat_file", "logcat", "{\"Upload\":\"log\"}", logcatPath, new CrashListener() {
                    @Override
                    public void onUploadFile(String result) {
                        Logger.i(TAG, result);
                    }
                });
            }
        }, 7 * 1000);
    }

    public static void setLoggerEnable(boolean isEnable) {
        Logger.setLoggerEnable(isEnable);
    }
}

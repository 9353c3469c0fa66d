/*
 * Sends log calls to Android's Log and, when a resource flag turns it on, also appends them as
 * timestamped lines to a file under the app's external files directory. initialize must run first:
 * it keeps a weak reference to the context, records the process id and name, decides whether d, i
 * and v reach Log, and opens the first file. Each level method then writes to Log and, while a
 * writer is open, passes the line to writeToFile, which counts lines and lets rotateIfNeeded open
 * a new numbered file. destroy closes the writer and resets part of the shared static state.
 */
package com.lannorio.Logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.util.Log;

import com.lannorio.android.R;
import com.lannorio.android.ProcessNameHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger
{
    /**
     * Gates only the Log output of d, i and v; e and w always reach Log, and file output depends
     * only on logWriter being open.
     */
    private static boolean enabled;
    private static final SimpleDateFormat fileNameFormat;
    private static final SimpleDateFormat lineTimeFormat;
    /**
     * Weak, so the logger does not keep the context alive; createLogFile gives up when the
     * referent has been collected.
     */
    private static WeakReference contextRef;
    private static int processId;
    private static String processName;
    private static File logFile;
    private static FileWriter logWriter;
    /**
     * File suffix counter: 0 adds no suffix, so the first file is base.log and later ones are
     * base-1.log, base-2.log and so on.
     */
    private static int fileIndex;
    /**
     * Lines written to the current file; createLogFile resets it, and rotateIfNeeded compares it
     * with maxLines after every write.
     */
    private static int writeCount;
    private static int maxLines;
    
    static {
        fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        lineTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        Logger.writeCount = 0;
        Logger.maxLines = 1024;
    }
    
    // Starts a new log file once the current one holds maxLines entries (0 disables rotation).
    private static void rotateIfNeeded() {
        if (Logger.maxLines == 0) {
            return;
        }
        if (Logger.writeCount >= Logger.maxLines) {
            if (Logger.logWriter != null) {
                try {
                    Logger.logWriter.close();
                }
                catch (IOException e) {
                    Log.e("Logger", "close logFile '" + Logger.logFile.getAbsolutePath() + "' has an exception: " + e);
                    e.printStackTrace();
                }
                Logger.logWriter = null;
            }
            // The old writer is already dropped, so if creation fails here logWriter stays null
            // and file output stops.
            createLogFile();
        }
    }
    
    private static void createLogFile() {
        // Reset before any early return, so the next file always starts counting from zero.
        Logger.writeCount = 0;
        if (Logger.contextRef.get() == null) {
            Log.e("Logger", "error: context is null!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        final File extStorageDir = ((Context)Logger.contextRef.get()).getExternalFilesDir("OasisNativeLogs");
        if (extStorageDir == null) {
            Log.e("Logger", "error: external files dir is unavailable");
            return;
        }
        String logDir = extStorageDir.getAbsolutePath();
        if (!logDir.endsWith(File.separator)) {
            logDir += File.separator;
        }
        Log.d("Logger", "logFilePath is " + logDir);
        if (!extStorageDir.exists()) {
            Log.d("Logger", extStorageDir.mkdirs() ? "create Oasis_Native_Logs success" : "create Oasis_Native_logs failed");
        }
        // Colons in the process name become underscores, so process a:b with pid 1234 gives
        // <timestamp>_a_b_1234.
        String baseName = Logger.fileNameFormat.format(new Date()) + "_" + Logger.processName.replace(":", "_") + "_" + Logger.processId;
        if (Logger.fileIndex != 0) {
            baseName = baseName + "-" + Logger.fileIndex;
        }
        // Incremented after use and reset only by initialize, so numbering continues across
        // rotations.
        ++Logger.fileIndex;
        final String fileName = baseName + ".log";
        Logger.logFile = new File(logDir, fileName);
        if (Logger.logFile.exists()) {
            Logger.logFile = new File(logDir, fileName);
        }
        try {
            // createNewFile returns false if the name already exists; the append-mode writer below
            // then adds to that existing file.
            if (Logger.logFile.createNewFile()) {
                Log.d("Logger", "create logFile '" + Logger.logFile.getCanonicalPath() + "'success");
            }
            else {
                Log.e("Logger", "create logFile '" + Logger.logFile.getCanonicalPath() + "'failed");
            }
        }
        catch (IOException e) {
            Log.e("Logger", "create logFile '" + Logger.logFile.getAbsolutePath() + "' has an exception: " + e);
            e.printStackTrace();
        }
        try {
            Logger.logWriter = new FileWriter(Logger.logFile, true);
        }
        catch (Exception e) {
            Log.e("Logger", "write logFile '" + Logger.logFile.getAbsolutePath() + "' has an exception: " + e);
            e.printStackTrace();
        }
    }
    
    /**
     * Unlike d, i and v, this always calls Log whatever the enabled flag says.
     */
    public static void e(final String tag, final String msg) {
        Log.e(tag, msg);
        if (Logger.logWriter != null) {
            writeToFile("E", tag, msg);
        }
    }
    
    private static boolean isDebuggable(final Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0x0;
    }
    
    private static boolean isFileLogEnabled(final Context context) {
        boolean fileLogEnabled = false;
        try {
            // If the resource lookup throws, the flag stays false and no file is created.
            fileLogEnabled = context.getResources().getBoolean(R.bool.enable_logger_file);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.i("Logger", fileLogEnabled ? "initialize with logger file." : "initialize no logger file.");
        return fileLogEnabled;
    }
    
    /**
     * The throwable goes only to Log; the file line records just the message.
     */
    public static void e(final String tag, final String msg, final Throwable t) {
        Log.e(tag, msg, t);
        if (Logger.logWriter != null) {
            writeToFile("E", tag, msg);
        }
    }
    
    /**
     * Synchronized on the class, so concurrent callers write whole lines one at a time and
     * rotation runs under the same lock.
     */
    private static synchronized void writeToFile(final String level, final String tag, final String msg) {
        // Produces the timestamp, a space, then for example "D/MyTag: message" and a newline.
        final String line = Logger.lineTimeFormat.format(new Date()) + ' ' + level + '/' + tag + ": " + msg + "\n";
        if (Logger.logWriter != null) {
            try {
                Logger.logWriter.write(line);
                // Flushing each line keeps the file current if the process ends abruptly.
                Logger.logWriter.flush();
                // Only a successful write is counted, but the rotation check still runs after a
                // failed one.
                ++Logger.writeCount;
            }
            catch (IOException e) {
                Log.e("Logger", "write&flush logFile '" + Logger.logFile.getAbsolutePath() + "' has an exception: " + e);
                e.printStackTrace();
            }
            rotateIfNeeded();
        }
    }
    
    public static void d(final String tag, final String msg) {
        if (Logger.enabled) {
            Log.d(tag, msg);
        }
        if (Logger.logWriter != null) {
            writeToFile("D", tag, msg);
        }
    }
    
    /**
     * After this, file writes are skipped because logWriter is null; fileIndex, processName and
     * processId keep their values until initialize runs again.
     */
    public static void destroy() {
        Logger.enabled = false;
        Logger.maxLines = 1024;
        Logger.contextRef = null;
        Logger.logFile = null;
        if (Logger.logWriter == null) {
            return;
        }
        try {
            Logger.logWriter.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        Logger.logWriter = null;
    }
    
    public static boolean getLoggerEnable() {
        Log.i("Logger", "getNativeLogState: " + Logger.enabled);
        return Logger.enabled;
    }
    
    public static void i(final String tag, final String msg) {
        if (Logger.enabled) {
            Log.i(tag, msg);
        }
        if (Logger.logWriter != null) {
            writeToFile("I", tag, msg);
        }
    }
    
    public static void initialize(final Context context) {
        // initialize overwrites enabled below, so a setLoggerEnable call made before it is lost.
        Logger.contextRef = new WeakReference(context);
        Logger.processId = Process.myPid();
        Logger.processName = ProcessNameHelper.getProcessName(context);
        if (Logger.processName == null) {
            Log.w("Logger", "warning: get process name fault, now use empty string as process name!!!!!!!!!!!");
            Logger.processName = "";
        }
        Logger.enabled = false;
        Logger.fileIndex = 0;
        try {
            Logger.enabled = context.getResources().getBoolean(R.bool.openLog);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Debuggable builds always get Log output, even when openLog is false or missing.
        Logger.enabled = (Logger.enabled || isDebuggable(context));
        Log.i("Logger", Logger.enabled ? "initialize in debug" : "initialize in release");
        if (isFileLogEnabled(context)) {
            createLogFile();
        }
    }
    
    /**
     * Affects only Log output of d, i and v; file logging is unchanged.
     */
    public static void setLoggerEnable(final boolean enabled) {
        Log.i("Logger", "setNativeLogState:" + enabled);
        Logger.enabled = enabled;
    }
    
    public static void v(final String tag, final String msg) {
        if (Logger.enabled) {
            Log.v(tag, msg);
        }
        if (Logger.logWriter != null) {
            writeToFile("V", tag, msg);
        }
    }
    
    public static void w(final String tag, final String msg) {
        Log.w(tag, msg);
        if (Logger.logWriter != null) {
            writeToFile("W", tag, msg);
        }
    }
}

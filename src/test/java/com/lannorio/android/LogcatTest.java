package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.lannorio.start.Device;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogcatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        Device.setUp(app);
    }

    /** The file's text once the device's logcat has written the line into it (it runs in real time). */
    private static String captured(String path, String line) throws Exception {
        String text = "";
        for (int i = 0; i < 100 && !text.contains(line); i++) {
            Thread.sleep(50);
            text = new File(path).exists() ? new String(Files.readAllBytes(new File(path).toPath())) : "";
        }
        return text;
    }

    @Test
    public void theCaptureGoesToTheExternalLogcatDirOrElseToFiles() {
        String internal = LogcatTool.saveLogcatToFile("game.txt", 1000);
        // The tool keeps the first activity it saw; the directories' names are what count.
        assertTrue(internal, internal.endsWith("/files/game.txt"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String external = LogcatTool.saveLogcatToFile("game.txt", 1000);
        assertTrue(external, external.endsWith("/logcat/game.txt"));
        // The tool stops both captures after the time given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theReportUploadsTheCaptureThroughTheCrashAgentAfterSevenSeconds() throws Exception {
        LogcatTool.reportLogcatFile();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LogcatTool.TAG);
        String path = logs.get(0).msg.substring("filePath == ".length());
        String name = new File(path).getName();
        assertTrue(name, name.matches("logcat_com\\.lannorio\\.android_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.txt"));
        String capture = captured(path, "I/LogcatTool: filePath == " + path);
        assertTrue(capture, capture.contains("I/LogcatTool: filePath == " + path));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        File upload = new File(app.getFilesDir(), "gsdk_upload/logcat/" + name);
        assertFalse(upload.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(new String(Files.readAllBytes(upload.toPath())).startsWith(capture));
        assertEquals("{\"Upload\":\"log\",\"fileType\":\"logcat_file\"}", new String(Files.readAllBytes(new File(upload + ".json").toPath())));
        logs = ShadowLog.getLogsForTag(LogcatTool.TAG);
        assertEquals("0", logs.get(logs.size() - 1).msg);
    }
}

package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.lannorio.channel.CrashListener;
import com.lannorio.crash.CrashAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogcatTest {
    @Before
    public void setUp() {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
    }

    @Test
    public void theCaptureGoesToExternalLogcatDirOrElseToFilesAndReportsTheMissingLogcat() {
        String internal = LogcatTool.saveLogcatToFile("game.txt", 1000);
        // The tool keeps the first activity it saw; the directories' names are what count.
        assertTrue(internal, internal.endsWith("/files/game.txt"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String external = LogcatTool.saveLogcatToFile("game.txt", 1000);
        assertTrue(external, external.endsWith("/logcat/game.txt"));

        // The host has no logcat program: each start fails and is logged as an error.
        assertEquals(2, ShadowLog.getLogsForTag(LogcatTool.TAG).stream()
                .filter(item -> item.msg.startsWith("java.io.IOException: Cannot run program \"logcat\"")).count());
    }

    /** Records the upload that the configured crash agent would send. */
    private static class UploadingCrashAgent extends CrashAgent {
        String[] upload;

        @Override
        public void uploadFileAtPath(String fileType, String scene, String params, String filePath, CrashListener listener) {
            upload = new String[]{fileType, scene, params, filePath};
            listener.onUploadFile("0");
        }
    }

    @Test
    public void theReportUploadsTheCaptureThroughTheCrashAgentAfterSevenSeconds() {
        CrashAgent configured = CrashAgent.getInstance();
        UploadingCrashAgent agent = new UploadingCrashAgent();
        ReflectionHelpers.setStaticField(CrashAgent.class, "instance", agent);
        try {
            LogcatTool.reportLogcatFile();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull(agent.upload);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals("logcat_file", agent.upload[0]);
            assertEquals("logcat", agent.upload[1]);
            assertEquals("{\"Upload\":\"log\"}", agent.upload[2]);
            String name = new File(agent.upload[3]).getName();
            assertTrue(name, name.matches("logcat_com\\.lannorio\\.android_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.txt"));
            assertEquals("files", new File(agent.upload[3]).getParentFile().getName());
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LogcatTool.TAG);
            assertEquals("0", logs.get(logs.size() - 1).msg);
        } finally {
            ReflectionHelpers.setStaticField(CrashAgent.class, "instance", configured);
        }
    }
}

package com.lannorio.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.lannorio.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    /** Held here because Logger keeps the context weakly. */
    private Context context;

    /** The app's context with the two logging switches set as a build's resources would set them. */
    private Context withSwitches(boolean openLog, boolean logFile) {
        context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                Resources r = super.getResources();
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id == R.bool.openLog ? openLog : id == R.bool.enable_logger_file ? logFile : super.getBoolean(id);
                    }
                };
            }
        };
        return context;
    }

    private static String levels(String tag) {
        StringBuilder shown = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            shown.append("?VDIWE".charAt(item.type - 1));
        }
        return shown.toString();
    }

    @After
    public void tearDown() {
        Logger.destroy();
    }

    @Test
    public void openLogLetsDebugInfoAndVerboseReachLogcat() throws Exception {
        // The app started the logger with openLog and its log file on.
        assertTrue(Logger.getLoggerEnable());
        Logger.d("Game", "d");
        Logger.i("Game", "i");
        Logger.v("Game", "v");
        assertEquals("DIV", levels("Game"));
        File[] files = RuntimeEnvironment.getApplication().getExternalFilesDir("OasisNativeLogs").listFiles();
        assertTrue(Files.readAllLines(files[0].toPath()).get(0).endsWith(" I/OasisUtilHelp: initialize"));
        assertTrue(Files.readAllLines(files[0].toPath()).stream().anyMatch(line -> line.endsWith(" V/Game: v")));

        Logger.initialize(withSwitches(false, false));
        assertFalse(Logger.getLoggerEnable());
        Logger.d("Quiet", "d");
        Logger.i("Quiet", "i");
        Logger.v("Quiet", "v");
        Logger.w("Quiet", "w");
        Logger.e("Quiet", "e");
        Logger.e("Quiet", "e", new RuntimeException());
        assertEquals("WEE", levels("Quiet"));

        Logger.setLoggerEnable(true);
        Logger.d("Quiet", "d");
        assertEquals("WEED", levels("Quiet"));
    }

    @Test
    public void theLogFileRotatesEvery1024LinesAndStopsAtDestroy() throws Exception {
        File dir = withSwitches(true, true).getExternalFilesDir("OasisNativeLogs");
        // The second round starts after destroy, as a restarted logger would.
        for (int round = 0; round < 2; round++) {
            for (File old : dir.listFiles()) {
                old.delete();
            }
            Logger.initialize(context);
            for (int i = 0; i <= 1024; i++) {
                Logger.v("Game", "line " + i);
            }
            File[] files = dir.listFiles();
            Arrays.sort(files, (a, b) -> Boolean.compare(a.getName().endsWith("-1.log"), b.getName().endsWith("-1.log")));
            assertEquals(2, files.length);
            String name = files[0].getName();
            assertTrue(name, name.matches("\\d{14}_" + RuntimeEnvironment.getApplication().getPackageName() + "_\\d+\\.log"));
            assertTrue(files[1].getName().endsWith(name.substring(14).replace(".log", "-1.log")));
            List<String> first = Files.readAllLines(files[0].toPath());
            assertEquals(1024, first.size());
            assertTrue(first.get(0), first.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} V/Game: line 0"));

            Logger.destroy();
            Logger.w("Game", "after destroy");
            List<String> second = Files.readAllLines(files[1].toPath());
            assertEquals(1, second.size());
            assertTrue(second.get(0), second.get(0).endsWith(" V/Game: line 1024"));
        }
    }
}

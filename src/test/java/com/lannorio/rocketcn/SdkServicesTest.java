package com.lannorio.rocketcn;

import static com.lannorio.rocketcn.GSdkStart.json;
import static com.lannorio.rocketcn.GSdkStart.record;
import static com.lannorio.rocketcn.GSdkStart.sdkLog;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.lannorio.analytics.AnalyticsAgent;
import com.lannorio.analytics.EmulatorListener;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.CrashListener;
import com.lannorio.channel.ExitListener;
import com.lannorio.channel.UploadLogListener;
import com.lannorio.crash.CrashAgent;
import com.lannorio.log.LogAgent;
import com.lannorio.quality.QualityAgent;
import com.lannorio.udp.UDPAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SdkServicesTest {
    private final List<String> calls = new ArrayList<>();
    private final File files = RuntimeEnvironment.getApplication().getFilesDir();
    private ChannelAgent channel;

    @Before
    public void setUp() {
        GSdkStart.start(true);
        channel = ChannelAgent.getInstance();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.type + " " + item.msg).collect(Collectors.toList());
    }

    @Test
    public void theSwitchesAreKeptAndTheTestEnvironmentsAskForARestart() {
        channel.setDebug(true);
        channel.setBOEEnable(true, "{\"env\":\"boe\"}");
        assertEquals("请重启客户端!", ShadowToast.getTextOfLatestToast());
        channel.setSandboxEnable(true);
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(channel.isDebugEnable() && channel.isBOEEnable() && channel.isSandboxEnable());
        channel.setUserInfoForSecure(1, "role7", "s1");
        assertEquals(asList(Log.INFO + " protecting role role7 on server s1 (user type 1)"), log("gsdk.Secure"));
        channel.exit("", record(ExitListener.class, calls));
        assertEquals(asList("onCustomizeExit"), calls);
    }

    @Test
    public void theLogUploadWritesTheSdkLinesOfItsRange() throws Exception {
        LogAgent.getInstance().Log(0, "before");
        Thread.sleep(5);
        long begin = System.currentTimeMillis();
        LogAgent.getInstance().Log(0, "inside");
        long end = System.currentTimeMillis();
        channel.uploadLog(begin, end, "u1", record(UploadLogListener.class, calls));
        channel.uploadLog(end, begin - 1, "u1", record(UploadLogListener.class, calls));

        assertEquals(asList("onResult true 0", "onResult false 1"), calls);
        List<String> lines = Files.readAllLines(new File(files, "gsdk_log_upload/u1_" + begin + "_" + end + ".log").toPath());
        assertEquals(1, lines.size());
        assertTrue(lines.get(0), lines.get(0).endsWith(" ProcessInfo inside"));
    }

    @Test
    public void theGamesAndTheChannelsEventsReachTheSdk() throws Exception {
        AnalyticsAgent analytics = AnalyticsAgent.getInstance();
        assertTrue(analytics instanceof RocketCNAnalyticsAgent);
        analytics.reportEvent("{\"event\":\"level_up\",\"params\":{\"level\":3}}");
        analytics.reportEvent("shop_open", new JSONObject("{\"tab\":\"gems\"}"));
        analytics.onLaunchEvent();
        analytics.customizeLaunchEvent("{\"step\":1}");
        channel.login("");

        List<String> log = sdkLog();
        assertTrue(log.toString(), log.containsAll(asList("event level_up {\"level\":3}", "event shop_open {\"tab\":\"gems\"}",
                "event launch_log {\"activity\":\"com.lannorio.unity.OasisPlayerActivity\"}",
                "event mgame_launch_log {\"step\":1}")));
        String login = log.get(log.size() - 1);
        assertTrue(login.startsWith("event oasis_login {"));
        assertEquals("onSuccess", json(login).getString("call_location"));
    }

    @Test
    public void badEventsAreDroppedAndDebugAndEmulatorAnswerFromTheSdk() {
        AnalyticsAgent analytics = AnalyticsAgent.getInstance();
        int lines = sdkLog().size();
        analytics.reportEvent("not json");
        analytics.reportEvent("{\"event\":\"no_params\"}");
        analytics.customizeLaunchEvent("bad");
        assertEquals(lines, sdkLog().size());

        analytics.openDebug();
        assertTrue(analytics.getDebugStatus() && channel.isDebugEnable());
        analytics.closeDebug();
        assertFalse(analytics.getDebugStatus());
        analytics.isEmulator(record(EmulatorListener.class, calls));
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64xa:15");
        analytics.isEmulator(record(EmulatorListener.class, calls));
        assertEquals(asList("onEmulatorResult true 0", "onEmulatorResult true 1"), calls);
    }

    @Test
    public void crashReportsCarryTheParamsTagsAndPatchInForce() throws Exception {
        CrashAgent crash = CrashAgent.getInstance();
        assertTrue(crash instanceof RocketCNCrashAgent);
        crash.addCustomCrashParams("{\"build\":42}");
        crash.addCustomCrashParams("bad");
        crash.addTags("{\"zone\":\"cn\"}");
        crash.setPatchVersion("1.0.1");
        crash.postException("lua", "error", "boom");
        crash.postExceptionWithParam("lua", "error", "boom2", "{\"k\":\"v\"}", "{\"f\":\"x\"}");

        List<String> reports = Files.readAllLines(new File(files, "gsdk_crash/reports.log").toPath());
        assertEquals(2, reports.size());
        JSONObject first = new JSONObject(reports.get(0)), second = new JSONObject(reports.get(1));
        assertEquals(asList("error", "lua", "boom", "1.0.1"), asList(first.getString("type"),
                first.getString("category"), first.getString("message"), first.getString("patchVersion")));
        assertEquals("42", first.getJSONObject("params").get("build"));
        assertEquals("cn", first.getJSONObject("tags").getString("zone"));
        assertEquals("42", second.getJSONObject("params").get("build"));
        assertEquals("v", second.getJSONObject("params").getString("k"));
        assertEquals("x", second.getJSONObject("filters").getString("f"));
    }

    @Test
    public void userDataAndLogLinesGoToTheNextAgentButParamReportsDoNot() {
        List<String> next = new ArrayList<>();
        CrashAgent crash = CrashAgent.getInstance();
        ReflectionHelpers.setField(crash, "nextAgent", new CrashAgent() {
            public void setUserID(String id) { next.add("user " + id); }
            public void setUserSceneTag(int tag) { next.add("scene " + tag); }
            public void putUserData(String key, String value) { next.add("put " + key + "=" + value); }
            public void removeUserData(String key) { next.add("remove " + key); }
            public void postException(String category, String type, String message) { next.add(message); }
            public void postExceptionWithParam(String c, String t, String message, String p, String f) { next.add(message); }
            public void warn(String key, String content) { next.add("warn " + content); }
        });
        crash.setUserID("u1");
        crash.setUserSceneTag(3);
        crash.putUserData("k", "v");
        crash.removeUserData("k");
        crash.postException("lua", "error", "boom");
        crash.postExceptionWithParam("lua", "error", "boom2", "", "");
        crash.warn("CrashTag", "a warn line");
        assertEquals(asList("user u1", "scene 3", "put k=v", "remove k", "boom", "warn a warn line"), next);
        assertEquals(asList(Log.WARN + " a warn line"), log("CrashTag"));
    }

    @Test
    public void anUploadCopiesTheFileAndAnswersByCode() throws Exception {
        File file = new File(files, "game.log");
        Files.write(file.toPath(), "line".getBytes());
        CrashAgent crash = CrashAgent.getInstance();
        crash.uploadFileAtPath("log", "scene1", "{\"a\":1}", file.getPath(), record(CrashListener.class, calls));
        crash.uploadFileAtPath("log", "scene1", "{}", "/nonexistent", record(CrashListener.class, calls));
        crash.uploadFileAtPath("log", "scene1", "bad", file.getPath(), record(CrashListener.class, calls));
        assertEquals(asList("onUploadFile 0", "onUploadFile -2", "onUploadFile -1"), calls);
        assertEquals(asList("line"), Files.readAllLines(new File(files, "gsdk_upload/scene1/game.log").toPath()));
        JSONObject params = new JSONObject(new String(Files.readAllBytes(new File(files, "gsdk_upload/scene1/game.log.json").toPath())));
        assertEquals("1", params.get("a"));
        assertEquals("log", params.get("fileType"));
    }

    @Test
    public void logLinesTheVmShrinkAndTheUdpProbeReachTheirSdkServices() {
        LogAgent.getInstance().Log(4, "a warning");
        LogAgent.getInstance().Log(8, "an error");
        LogAgent.getInstance().Log(2, "a line");
        List<String> log = log("gsdk.Log");
        assertEquals(asList(Log.WARN + " a warning", Log.ERROR + " an error", Log.INFO + " a line"),
                log.subList(log.size() - 3, log.size()));

        QualityAgent.getInstance().shrinkVM();
        assertTrue(log("gsdk.Boost").get(0).startsWith(Log.INFO + " shrinkVM: heap in use "));

        UDPAgent udp = UDPAgent.getInstance();
        udp.EndManually();
        udp.setExtraParams("{\"net\":\"wifi\",\"rtt\":30}");
        udp.setExtraParams("bad");
        udp.StartManually("scene", "event");
        udp.EndManually();
        assertEquals(asList(Log.WARN + " end: no session started", Log.INFO + " start scene/event {net=wifi, rtt=30}",
                Log.INFO + " end scene/event after 0 ms {net=wifi, rtt=30}"), log("gsdk.Geas"));
    }
}

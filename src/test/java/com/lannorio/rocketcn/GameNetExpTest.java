package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.lannorio.udp.GameNetExpAgent;
import com.lannorio.udp.INetListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameNetExpTest {
    private final List<String> heard = new ArrayList<>();
    private final INetListener net = new INetListener() {
        @Override public void onFinish(boolean ok, String content) { heard.add(ok + " " + content); }
        @Override public void onFinish(boolean ok, String content, String info) { heard.add(ok + " " + content + " " + info); }
    };
    private GameNetExpAgent agent;
    private ConnectivityManager connectivity;

    @Before
    public void start() {
        agent = GameNetExpAgent.getInstance();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        agent.tryInitGna("{\"appId\":\"1128\",\"deviceId\":\"dev-42\",\"enableVerboseLog\":\"x\"}");
    }

    private JSONObject diagnose(String id) throws Exception {
        agent.requestStart(id);
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(heard.remove(0));
    }

    @Test
    public void aStartedRequestReportsWhatItWasGivenAndTheDevicesNetwork() throws Exception {
        assertTrue(agent instanceof RocketCNGameNetExpAgent);
        String id = agent.createRequest(1, "game.example.com", 5, 64, heard::add);
        agent.requestSetUserExtraInfo(id, "zone s3");
        agent.requestDoExtraCommand(id, "trace", "hop=3");
        JSONObject result = diagnose(id);
        assertEquals(0, result.getInt("code"));
        JSONObject report = result.getJSONObject("report");
        assertEquals("game.example.com zone s3 trace", report.getString("host") + " " + report.getString("user_extra_info") + " "
                + report.getJSONArray("extra_commands").getJSONObject(0).getString("type"));
        assertEquals("1128 dev-42 54321", report.getString("app_id") + " " + report.getString("device_id") + " " + report.getString("user_id"));
        assertEquals("cellular", report.getJSONObject("network").getJSONArray("transports").getString(0));
    }

    @Test
    public void requestsThatCannotRunAnswerOnceWithTheSdkError() throws Exception {
        String cancelled = agent.createRequest(1, "a", 1, 1, heard::add);
        agent.requestStart(cancelled);
        agent.requestCancel(cancelled);
        agent.requestStart("no such id");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(-72, new JSONObject(heard.remove(0)).getInt("code"));
        assertEquals(-73, diagnose(cancelled).getInt("code"));

        shadowOf(connectivity).setDefaultNetworkActive(false);
        JSONObject offline = diagnose(agent.createRequest(2, "a", 1, 1, heard::add));
        assertEquals(-71, offline.getInt("code"));
        assertTrue(offline.getJSONObject("report").isNull("network"));
    }

    @Test
    public void aMonitorSessionKeepsItsRoundsAndUserLogsAreKept() throws Exception {
        agent.doDiagnosisDuringGaming("before any session");
        agent.monitorBegin("{\"scene\":\"battle\"}", "room 7");
        agent.doDiagnosisDuringGaming("round 1");
        agent.monitorEnd();
        agent.reportUserLog("lag spike");
        File[] dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gsdk_gna").listFiles((d, name) -> name.startsWith("monitor_"));
        assertEquals(1, dir.length);
        JSONObject session = new JSONObject(new String(Files.readAllBytes(dir[0].toPath())));
        assertEquals("room 7", session.getString("extra_info"));
        assertEquals(1, session.getJSONArray("rounds").length());
        assertEquals("round 1", session.getJSONArray("rounds").getJSONObject(0).getString("tip"));
        String log = new String(Files.readAllBytes(new File(dir[0].getParentFile(), "user_log.txt").toPath()));
        assertEquals("lag spike", new JSONObject(log.trim()).getString("content"));
    }

    @Test
    public void accelerationAnswersFromItsStateAndTheNetwork() {
        agent.initMpaService(net);
        agent.startMpa("tok");
        agent.setMpaAccAddress("[\"10.0.0.1:7000\"]", net);
        agent.setMpaAccAddressWithContext("[\"10.0.0.1:7000\"]", "battle", net);
        agent.setMpaAccAddress("[\"10.0.0.1\"]", net);
        agent.stopMpa("tok", net);
        agent.stopMpa("tok", net);
        assertEquals("true MPA initialised for app 1128", heard.get(0));
        assertEquals("true acceleration addresses set", heard.get(1));
        assertEquals("true acceleration addresses set {\"context\":\"battle\",\"addresses\":[\"10.0.0.1:7000\"]}", heard.get(2));
        assertEquals("false not a host:port address: 10.0.0.1", heard.get(3));
        assertEquals("true acceleration stopped for tok false no acceleration runs for tok", heard.get(4) + " " + heard.get(5));
        heard.clear();

        assertTrue(agent.isMnaEnabled());
        agent.startMna("{\"credential\":\"c\",\"targets\":[\"10.0.0.1\"],\"duration\":60}", net);
        agent.stopMna(net);
        agent.startMna("{bad", net);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        agent.startMna("{\"credential\":\"c\",\"targets\":[\"10.0.0.1\"]}", net);
        assertEquals("true {\"aid\":18,\"targets\":[\"10.0.0.1\"],\"duration\":60,\"type\":1,\"level\":\"100K\"}", heard.get(0));
        assertEquals("true acceleration stopped", heard.get(1));
        assertEquals("false no credential", heard.get(2));
        assertEquals("false mobile network acceleration needs an active cellular network", heard.get(3));
    }
}

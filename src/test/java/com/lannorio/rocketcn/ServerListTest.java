package com.lannorio.rocketcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.gameserverlist.IPingServerListener;
import com.lannorio.gameserverlist.ServerListAgent;
import com.lannorio.unity.OasisPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    private static final String ZONES = "[{\"zoneId\":1,\"zoneName\":\"North\",\"servers\":[{\"serverId\":101,\"host\":\"127.0.0.1\",\"port\":7001}]}]";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final List<String> heard = new ArrayList<>();
    private final IPingServerListener pings = (success, result, finish) -> heard.add(success + " " + result + " " + finish);

    @Before
    public void runData() {
        Robolectric.buildActivity(OasisPlayerActivity.class).setup();
        System.setProperty("gsdk.data", data.getRoot().getPath());
    }

    private void write(String name, String json) throws Exception {
        Files.write(new File(data.getRoot(), name).toPath(), json.getBytes());
    }

    @Test
    public void listsGiveTheZonesAndTheUsersRoles() throws Exception {
        ChannelAgent.getInstance().login("{}");
        String userId = ((AccountServiceStandIn) RocketCn.getInstance().getComponent(IAccountService.class)).current().getString("userId");
        write("servers.json", ZONES);
        write("roles.json", "{\"" + userId + "\":[{\"roleId\":\"r1\",\"serverId\":101}],\"7\":[{\"roleId\":\"r9\"}]}");

        ServerListAgent.getInstance().getRoleList((success, result) -> heard.add(success + " " + result), 3000);
        ServerListAgent.getInstance().getServerList(userId, (success, result) -> heard.add(success + " " + result), 3000);
        ServerListAgent.getInstance().getServerAndRoleList("7", (success, result) -> heard.add(success + " " + result), 3000);

        assertEquals("true [{\"roleId\":\"r1\",\"serverId\":101}]", heard.get(0));
        assertEquals("true " + ZONES, heard.get(1));
        assertEquals("true {\"zoneList\":" + ZONES + ",\"roleList\":[{\"roleId\":\"r9\"}]}", heard.get(2));
        assertEquals(3, heard.size());
    }

    @Test
    public void pingReportsEachServerAndFinishesOnTheLast() throws Exception {
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = closed.getLocalPort();
        }
        try (ServerSocket open = new ServerSocket(0, 8, InetAddress.getLoopbackAddress())) {
            String server = "{\"serverId\":101,\"host\":\"127.0.0.1\",\"port\":" + open.getLocalPort() + "}";
            ServerListAgent.getInstance().pingServerList("[" + server + ",{\"serverId\":102,\"host\":\"127.0.0.1\",\"port\":"
                    + closedPort + "}]", pings, 2000);
            for (int i = 0; i < 200 && heard.size() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(heard.get(0), heard.get(0).matches("true \\{\"serverId\":101,\"host\":\"127.0.0.1\",\"port\":\\d+,\"ping\":\\d+} false"));
            assertEquals("false {\"code\":-82,\"message\":\"127.0.0.1:" + closedPort + " unreachable: Connection refused\"} true", heard.get(1));
            assertEquals(2, heard.size());
        }
    }

    @Test
    public void failuresReachTheListeners() throws Exception {
        ServerListAgent.getInstance().pingServerList("[{\"serverId\":101", pings, 2000);
        ServerListAgent.getInstance().pingServerList("42", pings, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        ServerListAgent.getInstance().getRoleList((success, result) -> heard.add(success + " " + result), 3000);
        ServerListAgent.getInstance().getServerList("7", (success, result) -> heard.add(success + " " + result), 3000);
        write("servers.json", ZONES);
        ServerListAgent.getInstance().getServerAndRoleList("7", (success, result) -> heard.add(success + " " + result), 3000);

        assertEquals("[false {\"code\":-1,\"message\":\"parse json params error!\"} true, "
                + "false {\"code\":-83,\"message\":\"no servers to ping\"} true, "
                + "false {\"code\":-80,\"message\":\"not logged in\"}, "
                + "false {\"code\":-81,\"message\":\"no game data: the run gives no servers.json\"}, "
                + "false {\"code\":-81,\"message\":\"no game data: the run gives no roles.json\"}]", heard.toString());
    }
}

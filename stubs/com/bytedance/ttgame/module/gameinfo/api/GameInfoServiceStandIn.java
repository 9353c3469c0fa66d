// Stand-in implementation of the vendor game SDK's game info service, whose game directory server
// is not rebuilt here: the zones come from the run's data (servers.json, a JSON array of zones,
// each with its "servers"), the roles from roles.json (a JSON object: user id -> array of roles).
// getRoleList gives the roles of the signed-in local account (AccountServiceStandIn). A ping opens
// a TCP connection to each server's host and port, on a thread of its own, and answers on the main
// thread with the connect time.
package com.bytedance.ttgame.module.gameinfo.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

public class GameInfoServiceStandIn implements IGameInfoService {
    public static final int ERROR_NOT_LOGGED_IN = -80;
    public static final int ERROR_NO_DATA = -81;
    public static final int ERROR_UNREACHABLE = -82;
    public static final int ERROR_NO_SERVERS = -83;

    private static final GSDKError SUCCESS = new GSDKError(0, "success");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static JsonElement read(String name) {
        String text = RunData.read(name);
        if (text == null) {
            throw new IllegalStateException("the run gives no " + name);
        }
        return JsonParser.parseString(text);
    }

    private static JsonArray zones() {
        return read("servers.json").getAsJsonArray();
    }

    private static JsonArray roles(String userId) {
        JsonElement roles = read("roles.json").getAsJsonObject().get(String.valueOf(userId));
        return roles == null ? new JsonArray() : roles.getAsJsonArray();
    }

    private static GSDKError noData(RuntimeException e) {
        return new GSDKError(ERROR_NO_DATA, "no game data: " + e.getMessage());
    }

    @Override
    public void getRoleList(GetGameInfoCallback<RoleList> callback, double timeoutMs) {
        JSONObject account = ((AccountServiceStandIn) ModuleManager.INSTANCE.getService(IAccountService.class)).current();
        if (account == null) {
            callback.onFail(new GSDKError(ERROR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        RoleList roleList;
        try {
            roleList = new RoleList(roles(account.optString("userId")));
        } catch (RuntimeException e) {
            callback.onFail(noData(e));
            return;
        }
        callback.onSuccess(roleList);
    }

    @Override
    public void getServerList(String userId, GetGameInfoCallback<ServerList> callback, double timeoutMs) {
        ServerList serverList;
        try {
            serverList = new ServerList(zones());
        } catch (RuntimeException e) {
            callback.onFail(noData(e));
            return;
        }
        callback.onSuccess(serverList);
    }

    @Override
    public void getServerAndRoleList(String userId, GetGameInfoCallback<ServerRoleList> callback, double timeoutMs) {
        ServerRoleList serverRoleList = new ServerRoleList();
        try {
            serverRoleList.zoneList = zones();
            serverRoleList.roleList = roles(userId);
        } catch (RuntimeException e) {
            callback.onFail(noData(e));
            return;
        }
        callback.onSuccess(serverRoleList);
    }

    @Override
    public void pingServerList(List<ServerInfo> servers, PingServerCallback callback, double timeoutMs) {
        if (servers.isEmpty()) {
            mainHandler.post(() -> callback.onUpdate(null, new GSDKError(ERROR_NO_SERVERS, "no servers to ping"), true));
            return;
        }
        new Thread(() -> {
            for (int i = 0; i < servers.size(); i++) {
                ServerInfo server = servers.get(i);
                GSDKError result = ping(server, (int) timeoutMs);
                boolean finish = i == servers.size() - 1;
                mainHandler.post(() -> callback.onUpdate(server, result, finish));
            }
        }, "gsdk-ping").start();
    }

    private static GSDKError ping(ServerInfo server, int timeoutMs) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server.host, server.port), timeoutMs);
            server.ping = (System.nanoTime() - start) / 1000000;
            return SUCCESS;
        } catch (IOException | IllegalArgumentException e) {
            return new GSDKError(ERROR_UNREACHABLE, server.host + ":" + server.port + " unreachable: " + e.getMessage());
        }
    }
}

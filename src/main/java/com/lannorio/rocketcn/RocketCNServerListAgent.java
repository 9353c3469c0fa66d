/*
 * Adapts the RocketCn SDK's game-info service to the game's ServerListAgent. The role, server, and
 * combined server-and-role lookups each call the base implementation and forward the user ID and
 * timeout to the SDK. On success they reply with true plus Gson JSON; on failure they reply with
 * false plus the inherited getErrorInfo string. The role and server lookups send only an inner
 * value, while the combined lookup serializes the whole result. pingServerList parses its JSON
 * argument, turns it into a ServerInfo array, and relays each ping update from the SDK to the
 * listener with the SDK's finish flag.
 */
package com.lannorio.rocketcn;

import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerInfo;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.lannorio.Logger.Logger;
import com.lannorio.gameserverlist.IPingServerListener;
import com.lannorio.gameserverlist.IRoleListListener;
import com.lannorio.gameserverlist.IServerListListener;
import com.lannorio.gameserverlist.IServerRoleListListener;
import com.lannorio.gameserverlist.ServerListAgent;

import java.util.Arrays;

public class RocketCNServerListAgent extends ServerListAgent {
    /**
     * The component is fetched from RocketCn on every call; nothing is cached.
     */
    private IGameInfoService getService() {
        return RocketCn.getInstance().getComponent(IGameInfoService.class);
    }

    @Override
    public void getRoleList(IRoleListListener listener, double timeoutMs) {
        super.getRoleList(listener, timeoutMs);
        getService().getRoleList(new IGameInfoService.GetGameInfoCallback<RoleList>() {
            @Override
            public void onSuccess(RoleList roleList) {
                // Only the value of getRoleList() is serialized, not the RoleList wrapper.
                String roleListStr = new Gson().toJson(roleList.getRoleList());
                Log.d(Tag, "getRoleList#onSuccess " + roleListStr);
                if(null != listener) {
                    listener.onGetResult(true, roleListStr);
                }
            }

            @Override
            public void onFail(GSDKError error) {
                // The failure payload is the inherited getErrorInfo result for the SDK error's
                // code and message. The same pattern is used by every onFail in this class.
                String errorInfo = getErrorInfo(error.getCode(), error.getMessage());
                Log.d(Tag, "getRoleList#onFail " + errorInfo);
                if(null != listener) {
                    listener.onGetResult(false, errorInfo);
                }
            }
        }, timeoutMs);
    }

    @Override
    public void getServerList(String userID, IServerListListener listener, double timeoutMs) {
        super.getServerList(userID, listener, timeoutMs);
        getService().getServerList(userID, new IGameInfoService.GetGameInfoCallback<ServerList>() {
            @Override
            public void onSuccess(ServerList serverList) {
                // Only getZoneList() is sent, not the whole ServerList.
                String serverListStr = new Gson().toJson(serverList.getZoneList());
                Log.d(Tag, "getServerList#onSuccess " + serverListStr);
                if(null != listener) {
                    listener.onGetResult(true, serverListStr);
                }
            }

            @Override
            public void onFail(GSDKError error) {
                String errorInfo = getErrorInfo(error.getCode(), error.getMessage());
                Log.d(Tag, "getRoleList#onFail " + errorInfo);
                if(null != listener) {
                    listener.onGetResult(false, errorInfo);
                }
            }
        }, timeoutMs);
    }

    @Override
    public void getServerAndRoleList(String userID, IServerRoleListListener listener, double timeoutMs) {
        super.getServerAndRoleList(userID, listener, timeoutMs);
        getService().getServerAndRoleList(userID, new IGameInfoService.GetGameInfoCallback<ServerRoleList>() {
            @Override
            public void onSuccess(ServerRoleList serverRoleList) {
                // Unlike the two single lookups, the whole ServerRoleList object is serialized.
                String serverRoleListStr = new Gson().toJson(serverRoleList);
                Log.d(Tag, "getServerAndRoleList#onSuccess " + serverRoleListStr);
                if(null != listener) {
                    listener.onGetResult(true, serverRoleListStr);
                }
            }

            @Override
            public void onFail(GSDKError error) {
                String errorInfo = getErrorInfo(error.getCode(), error.getMessage());
                Log.d(Tag, "getServerAndRoleList#onFail " + errorInfo);
                if(null != listener) {
                    listener.onGetResult(false, errorInfo);
                }
            }
        }, timeoutMs);
    }

    @Override
    public void pingServerList(String serverInfoArrayJsonStr, IPingServerListener listener, double timeoutMs) {
        super.pingServerList(serverInfoArrayJsonStr, listener, timeoutMs);
        Logger.d(Tag, "pingServerList(serverInfoArrayJsonStr: ())");
        JsonElement json;
        // A syntax error ends the call before any SDK request, with one update that has success
        // false, code -1, and finish true.
        try {
            json = new JsonParser().parse(serverInfoArrayJsonStr);
        } catch (JsonSyntaxException e) {
            Logger.e(Tag, "pingServerList parse json Error: " + e.toString());
            e.printStackTrace();
            listener.onUpdatePing(false, getErrorInfo(-1, "parse json params error!"), true);
            return;
        }
        // Accept either an array of servers or a single server object
        ServerInfo[] params;
        if (json.isJsonArray()) {
            params = new Gson().fromJson(json.getAsJsonArray(), ServerInfo[].class);
        } else if (json.isJsonObject()) {
            params = new ServerInfo[] {
                    new Gson().fromJson(json.getAsJsonObject(), ServerInfo.class)
            };
        } else {
            // Any other top-level value falls through to an empty array, so the SDK is asked to
            // ping no servers. For example, "[{..},{..}]" gives two entries and a lone "{..}"
            // gives one.
            params = new ServerInfo[] {};
        }
        // Each callback invocation is relayed as its own onUpdatePing. It is the SDK's finish
        // value, passed through unchanged, that marks the last update.
        getService().pingServerList(Arrays.asList(params), (serverInfo, gsdkError, finish) -> {
            if (gsdkError.isSuccess()) {
                // A successful ping sends the Gson form of the ServerInfo in that update, and a
                // failed one sends the getErrorInfo string. In both cases the listener is called
                // before the debug log.
                String serverInfoJsonStr = new Gson().toJson(serverInfo);

                listener.onUpdatePing(true, serverInfoJsonStr, finish);
                Logger.d(Tag, String.format("pingServerList onUpdatePing(success: %b, serverInfoJsonStr: %s, finish: %b)", true, serverInfoJsonStr, finish));
            } else {
                String gSdkErrorStr = getErrorInfo(gsdkError.getCode(), gsdkError.getMessage());
                listener.onUpdatePing(false, gSdkErrorStr, finish);
                Logger.d(Tag, String.format("pingServerList onUpdatePing(success: %b, gSdkErrorStr: %s, finish: %b)", false, gSdkErrorStr, finish));
            }
        }, timeoutMs);
    }
}

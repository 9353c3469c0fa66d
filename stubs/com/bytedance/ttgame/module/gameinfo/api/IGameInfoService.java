// Stand-in for the vendor game SDK's game info service interface: role lists, server lists and
// server pings.
package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public interface IGameInfoService {
    interface GetGameInfoCallback<T> {
        void onSuccess(T result);

        void onFail(GSDKError error);
    }

    /**
     * One call per server pinged; finish is true on the last.
     */
    interface PingServerCallback {
        void onUpdate(ServerInfo serverInfo, GSDKError gsdkError, boolean finish);
    }

    void getRoleList(GetGameInfoCallback<RoleList> callback, double timeoutMs);

    void getServerList(String userId, GetGameInfoCallback<ServerList> callback, double timeoutMs);

    void getServerAndRoleList(String userId, GetGameInfoCallback<ServerRoleList> callback, double timeoutMs);

    void pingServerList(List<ServerInfo> servers, PingServerCallback callback, double timeoutMs);
}

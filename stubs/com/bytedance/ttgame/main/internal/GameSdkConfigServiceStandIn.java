// Stand-in implementation of the vendor game SDK's configuration service: the version is this
// stand-in's own, for the China and the global build alike.
package com.bytedance.ttgame.main.internal;

public class GameSdkConfigServiceStandIn implements IGameSdkConfigService {
    public static final String VERSION = "1.0.0-standin";

    @Override
    public String getSdkVersion() {
        return VERSION;
    }

    @Override
    public String getGlobalSdkVersion() {
        return VERSION;
    }

    // The player's role, as the game last gave it; the user is the signed-in local account; the
    // store region is the SDK config's "store_region".
    private String roleId = "";
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";

    public void setRole(String roleId, String roleName, String serverId, String serverName) {
        this.roleId = roleId == null ? "" : roleId;
        this.roleName = roleName == null ? "" : roleName;
        this.serverId = serverId == null ? "" : serverId;
        this.serverName = serverName == null ? "" : serverName;
    }

    @Override
    public String getStoreRegion() {
        return com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().storeRegion;
    }

    @Override
    public String getRoleId() {
        return roleId;
    }

    @Override
    public String getServerId() {
        return serverId;
    }

    @Override
    public String getRoleName() {
        return roleName;
    }

    private static String account(String field) {
        org.json.JSONObject account = ((com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn)
                com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE
                        .getService(com.bytedance.ttgame.rocketapi.account.IAccountService.class)).current();
        return account == null ? "" : account.optString(field);
    }

    @Override
    public String getUniqueId() {
        return account("userId");
    }

    @Override
    public String getAccessToken() {
        return account("token");
    }
}

// Stand-in for the vendor game SDK's goods query: whose goods, on which server.
package com.bytedance.ttgame.rocketapi.pay;

public class QueryGoodsParams {
    String roleId;
    String sdkOpenId;
    String serverId;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}

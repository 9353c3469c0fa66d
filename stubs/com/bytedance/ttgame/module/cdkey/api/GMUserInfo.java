// Stand-in for the vendor game SDK's link-gift request: the gift activity and step of the link
// that opened the game, whether it came from the gift page, and the role and server.
package com.bytedance.ttgame.module.cdkey.api;

public class GMUserInfo {
    public final String activityId;
    public final String processId;
    public final boolean fromH5;
    public String roleId;
    public String serverId;

    public GMUserInfo(String activityId, String processId, boolean fromH5) {
        this.activityId = activityId;
        this.processId = processId;
        this.fromH5 = fromH5;
    }

    public void setRoleID(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}

// Stand-in for the vendor game SDK's CD-key exchange request: the key and the role and server that
// get the gift.
package com.bytedance.ttgame.module.cdkey.api;

public class CDKeyInfo {
    public final String cdkey;
    public final String roleId;
    public final String serverId;

    public CDKeyInfo(String cdkey, String roleId, String serverId) {
        this.cdkey = cdkey;
        this.roleId = roleId;
        this.serverId = serverId;
    }
}

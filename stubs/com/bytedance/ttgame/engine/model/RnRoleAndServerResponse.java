// Stand-in for the vendor game SDK's role and server of RN pages (handed to Gson).
package com.bytedance.ttgame.engine.model;

public class RnRoleAndServerResponse {
    public String server_id;
    public String role_id;
    public String role_name;
    public String friend_role_id;
    public String friend_uid;
}

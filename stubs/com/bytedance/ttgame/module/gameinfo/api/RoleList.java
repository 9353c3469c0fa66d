// Stand-in for the vendor game SDK's role list of a user.
package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.JsonArray;

public class RoleList {
    private final JsonArray roleList;

    RoleList(JsonArray roleList) {
        this.roleList = roleList;
    }

    public JsonArray getRoleList() {
        return roleList;
    }
}

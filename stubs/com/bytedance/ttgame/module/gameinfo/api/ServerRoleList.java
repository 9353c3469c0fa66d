// Stand-in for the vendor game SDK's server list with a user's roles, which the app only hands to
// Gson.
package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.JsonArray;

public class ServerRoleList {
    JsonArray zoneList;
    JsonArray roleList;
}

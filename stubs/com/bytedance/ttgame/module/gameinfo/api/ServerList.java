// Stand-in for the vendor game SDK's server list: zones, each with its servers.
package com.bytedance.ttgame.module.gameinfo.api;

import com.google.gson.JsonArray;

public class ServerList {
    private final JsonArray zoneList;

    ServerList(JsonArray zoneList) {
        this.zoneList = zoneList;
    }

    public JsonArray getZoneList() {
        return zoneList;
    }
}

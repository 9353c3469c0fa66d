// Stand-in for the vendor game SDK's game server, which the app reads from and writes to JSON with
// Gson; ping is the connect time in milliseconds that a ping measured.
package com.bytedance.ttgame.module.gameinfo.api;

public class ServerInfo {
    long serverId;
    String serverName;
    String host;
    int port;
    long ping;
}

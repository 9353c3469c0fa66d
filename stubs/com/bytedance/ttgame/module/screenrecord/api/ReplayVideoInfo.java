// Stand-in for the vendor game SDK's video on its server: its alias id, the server, role and type
// of highlight, its update time, title, url and share id.
package com.bytedance.ttgame.module.screenrecord.api;

public class ReplayVideoInfo {
    public String aliasId;
    public int serverId;
    public String roleId;
    public int type;
    public String updateTime;
    public String title;
    public String url;
    public String shareId;
}

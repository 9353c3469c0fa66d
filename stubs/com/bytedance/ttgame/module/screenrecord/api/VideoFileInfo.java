// Stand-in for the vendor game SDK's video to download, read from the game's JSON: its url and the
// alias id that names the local file.
package com.bytedance.ttgame.module.screenrecord.api;

public class VideoFileInfo {
    public String url;
    public String aliasId;
}

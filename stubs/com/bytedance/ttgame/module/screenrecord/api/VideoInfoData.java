// Stand-in for the vendor game SDK's page of videos: the videos, the alias id to ask the next page
// after, and whether there is one.
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

public class VideoInfoData {
    public List<ReplayVideoInfo> videos;
    public String nextId;
    public boolean hasMore;
}

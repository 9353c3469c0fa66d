// Stand-in for the vendor game SDK's description of the video being shared, as the share events
// carry it: the local file, the remote url it came from, and the hashtags.
package com.bytedance.ttgame.module.share.api.entity;

import java.util.List;

public class TTShareModel {
    public String videoPath;
    public String videoUrl;
    public List<String> hashTags;
}

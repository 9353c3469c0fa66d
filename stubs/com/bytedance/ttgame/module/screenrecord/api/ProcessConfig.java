// Stand-in for the vendor game SDK's highlight task, read from the game's JSON: the highlight's
// alias id, the recorded video, the replay track id, the highlight ranges and the pictures taken.
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

public class ProcessConfig {
    public String aliasId;
    public String videoPath;
    public String trackId;
    public List<ReplayRangeInfo> ranges;
    public List<String> pictures;
}

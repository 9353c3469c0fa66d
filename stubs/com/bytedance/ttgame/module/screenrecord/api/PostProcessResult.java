// Stand-in for the vendor game SDK's made highlight video: the error (code 0 is success), the task,
// the alias id, the video file and its highlight ranges.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public class PostProcessResult {
    public GSDKError gsdkError;
    public String taskId;
    public String aliasId;
    public String videoPath;
    public List<ReplayRangeInfo> ranges;
}

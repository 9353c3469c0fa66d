// Stand-in for the vendor game SDK's result of clipping ranges of a video: the edit's result, with
// one output video for each range.
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

public class SampleClipResult extends SimpleProcessResult {
    public List<ReplayRangeInfo> ranges;
    public List<String> outputPaths;
}

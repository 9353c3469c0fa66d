// Stand-in for the vendor game SDK's result of cutting ranges out of a video: the edit's result,
// the ranges and their total length in seconds.
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

public class SampleCutResult extends SimpleProcessResult {
    public List<ReplayRangeInfo> ranges;
    public float duration;
}

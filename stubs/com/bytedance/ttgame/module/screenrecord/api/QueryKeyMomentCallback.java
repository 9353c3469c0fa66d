// Stand-in for the vendor game SDK's answer whether a highlight has key moments: the error, the
// answer, the highlights' names, the cover pictures and the ranges.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;
import java.util.List;

public interface QueryKeyMomentCallback {
    void onResult(GSDKError error, boolean hasKeyMoment, List<String> templateExtras, List<String> cover, List<ReplayRangeInfo> ranges);
}

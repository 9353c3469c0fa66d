// Stand-in for the vendor game SDK's answer whether a highlight has a collection: its cover and
// ranges.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;
import java.util.List;

public interface QueryCollectionCallback {
    void onResult(GSDKError error, boolean hasCollection, String aliasId, String coverInfo, List<ReplayRangeInfo> ranges);
}

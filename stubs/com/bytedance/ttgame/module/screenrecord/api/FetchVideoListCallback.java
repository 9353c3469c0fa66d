// Stand-in for the vendor game SDK's answer with the videos of the alias ids asked for.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;
import java.util.List;

public interface FetchVideoListCallback {
    void onResult(GSDKError error, List<ReplayVideoInfo> videos);
}

// Stand-in for the vendor game SDK's answer with a page of other players' videos.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;

public interface FetchOtherVideoCallback {
    void onResult(GSDKError error, VideoInfoData data);
}

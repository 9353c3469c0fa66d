// Stand-in for the vendor game SDK's callback with the signed-in user's uploaded videos.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.base.GSDKError;
import java.util.Map;

public interface FetchMarketingCallback {
    void onSuccess(Map<String, ?> result);

    void onFail(GSDKError error);
}

// Stand-in for the vendor game SDK's market list listener.
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;
import java.util.Map;

public interface IActivityListener {
    void onMarketListGet(List<Map<String, String>> list);

    void onNetworkError(GSDKError error);
}

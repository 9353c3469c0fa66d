// Stand-in for the vendor game SDK's activity notice listener.
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;

import java.util.List;

public interface IQueryNotifyListener {
    void onSuccess(List<NotifyData> list);

    void onFailed();

    void onNetworkError(GSDKError error);
}

// Stand-in for the vendor game SDK's answer to an update rule query; onFiled is the SDK's spelling.
package com.bytedance.ttgame.module.thanos.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

public interface IRuleRequestCallback {
    void onSuccess(int oldVersionCode, int newVersionCode, List<ThanosPackageInfo> packages);

    void onFiled(GSDKError error);
}

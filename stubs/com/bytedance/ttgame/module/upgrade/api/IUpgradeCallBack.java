// Stand-in for the vendor game SDK's upgrade result callback.
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

public interface IUpgradeCallBack {
    void onUpgradeSuccess();

    void onUpgradeFailed(GSDKError error);

    /** Success with the check result. Callers that only want the plain form leave this out. */
    default void onUpgradeSuccess(UpgradeCheckResult result) {
    }
}

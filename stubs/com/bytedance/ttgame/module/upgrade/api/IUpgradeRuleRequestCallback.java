// Stand-in for the vendor game SDK's answer to an upgrade query by the game's own rule. The
// failure method's name, onFiled, is the SDK's spelling.
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

public interface IUpgradeRuleRequestCallback {
    void onSuccess(UpgradeInfoWrapper upgradeInfo);

    void onFiled(GSDKError error);

    void noNeedUpgrade();
}

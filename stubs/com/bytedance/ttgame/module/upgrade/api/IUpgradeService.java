// Stand-in for the vendor game SDK's upgrade service interface: the SDK's own forced-upgrade flow
// (with an optional game-drawn dialog) and the upgrade by the game's own rule (apk or patch).
package com.bytedance.ttgame.module.upgrade.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;

public interface IUpgradeService extends IModuleApi {
    /** A null callback clears the one set before. */
    void setUpgradeCallBack(IUpgradeCallBack callback);

    /** A null dialog clears the one set before. */
    void setCustomDialog(ICustomDialogUI dialog);

    void tryForceUpgrade(Activity activity);

    void tryForceUpgradeV2(Activity activity);

    void startForceUpgrade(Activity activity);

    void startForceUpgradeV2(Activity activity);

    void cancelUpgrade();

    void queryUpgradeInfoForOwnRule(IUpgradeRuleRequestCallback callback);

    void startUpgradeForOwnRule(UpgradeInfoWrapper upgradeInfo, ThanosTaskLifecycleCallbacksWrapper callbacks);

    void restartApp();

    void overwriteInstallApk(String apkPath);
}

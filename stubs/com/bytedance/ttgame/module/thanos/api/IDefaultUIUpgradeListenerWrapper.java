// Stand-in for the vendor game SDK's listener of the engine's own upgrade screens.
package com.bytedance.ttgame.module.thanos.api;

public interface IDefaultUIUpgradeListenerWrapper {
    void onUpgradeConfirm();

    void onUpgradeCancel();

    void onUpgradeSuccess(int versionCode);

    void onUpgradeFailed(int errorType, String errorMsg, int subErrorType, String subErrorMsg);
}

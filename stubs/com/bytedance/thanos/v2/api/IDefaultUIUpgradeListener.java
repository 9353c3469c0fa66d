// Stand-in for the hot-update engine's listener of its own upgrade screens.
package com.bytedance.thanos.v2.api;

import android.os.Parcelable;

public interface IDefaultUIUpgradeListener extends Parcelable {
    void onUpgradeConfirm();

    void onUpgradeCancel();

    void onUpgradeSuccess(int versionCode);

    void onUpgradeFailed(int errorType, String errorMsg, int subErrorType, String subErrorMsg);
}

// Stand-in for the vendor game SDK's hook for an upgrade dialog that the game draws itself.
package com.bytedance.ttgame.module.upgrade.api;

import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult;

public interface ICustomDialogUI {
    void customDialog(UpgradeCheckResult upgradeCheckResult);

    void downloadUpdate(long curBytes, long totalBytes, int status);
}

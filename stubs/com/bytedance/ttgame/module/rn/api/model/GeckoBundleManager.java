// Stand-in for the vendor game SDK's bundle source of a project, which the game may supply.
package com.bytedance.ttgame.module.rn.api.model;

public interface GeckoBundleManager {
    void getCommonBundle(GeckoPackageResult result);

    void getActivityBundle(GeckoPackageResult result);

    void getActivityBundleV2(GeckoPackageResult result);
}

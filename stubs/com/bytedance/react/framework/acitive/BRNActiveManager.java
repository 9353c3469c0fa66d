// Stand-in for the BRN framework's source of activity bundle lists, which the host supplies.
package com.bytedance.react.framework.acitive;

public interface BRNActiveManager {
    void getCommonBundle(String commonBundle, ResultCallback callback);

    void getActivityBundle(String activityBundle, ResultCallback callback);

    void getActivityBundleV2(String activityBundle, ResultCallback callback);
}

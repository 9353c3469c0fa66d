// Stand-in for the BRN framework's Gecko monitor helper: the app's version code.
package com.bytedance.react.framework.web;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

public final class RNGeckoMonitorUtil {
    private RNGeckoMonitorUtil() {
    }

    public static String getAppVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(BRNManager.newInstance().getApplicatonContext()));
    }
}

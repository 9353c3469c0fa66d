// Stand-in for the BRN framework's Gecko (bundle download) client: downloads are update checks
// of the ReactEngineBaseService stand-in.
package com.bytedance.react.framework.web;

import android.util.Log;

import com.bytedance.ttgame.module.rn.ReactEngineBaseService;

import java.util.List;

public final class GeckoClientManager {
    private static final GeckoClientManager INSTANCE = new GeckoClientManager();

    public static void initBeforeDid() {
        Log.i("BRN.gecko", "gecko client ready");
    }

    public static GeckoClientManager getInstance() {
        return INSTANCE;
    }

    public void addPackagesAndUpdate(List<String> packages) {
        for (String name : packages) {
            ReactEngineBaseService.getInstance().checkupdate(name, true, false);
        }
    }
}

// Stand-in for the BRN framework's Gecko listener: the local bundles' versions as a JSON object.
package com.bytedance.react.framework.web;

import com.bytedance.ttgame.module.rn.ReactEngineBaseService;

import org.json.JSONObject;

public final class GeckoListener {
    private GeckoListener() {
    }

    public static String getAllBundleVersions() {
        return new JSONObject(ReactEngineBaseService.getInstance().localBundles()).toString();
    }
}

// Stand-in for the vendor game SDK's bridge module: the white list of the web hosts whose pages may
// call the JS bridge, which the SDK's server sends; here the run's settings.json
// ("gsdk_jsb": {"white_list": [hosts]}).
package com.bytedance.ttgame.module.bridge.base;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BridgeService {
    private static List<String> whiteList;

    private BridgeService() {
    }

    public static synchronized boolean hasWhiteList() {
        return whiteList != null;
    }

    /**
     * The white list, asked of the server when it is not there yet or when refresh is set; null
     * when the server has none.
     */
    public static synchronized List<String> getWhiteList(boolean refresh) {
        if (whiteList == null || refresh) {
            JSONObject settings = ModuleManager.getService(ICacheService.class).optJsonObject("gsdk_jsb");
            JSONArray hosts = settings == null ? null : settings.optJSONArray("white_list");
            whiteList = hosts == null ? null : new ArrayList<>();
            for (int i = 0; hosts != null && i < hosts.length(); i++) {
                whiteList.add(hosts.optString(i));
            }
        }
        return whiteList;
    }
}

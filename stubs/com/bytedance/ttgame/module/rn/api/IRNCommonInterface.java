// Stand-in for the vendor game SDK's host data for RN pages, which the game may supply.
package com.bytedance.ttgame.module.rn.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IRNCommonInterface {
    List<Map<String, Object>> getPrefetchImage();

    List<HashMap<String, Object>> getPrefetchData();

    String[] getVersionCode(String url, String env);

    HashMap getBindCode();

    String getUrlByIngameID(String ingameId);

    Object getConfigByKey(String key);

    HashMap getCommonInfo();
}

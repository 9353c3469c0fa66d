// Stand-in for the vendor game SDK's share content of an RN page, read from the page's map.
package com.bytedance.ttgame.module.rn.utils;

import java.util.HashMap;
import java.util.Map;

public class ShareContent {
    private final Map map;

    public ShareContent(HashMap map) {
        this.map = map == null ? new HashMap() : map;
    }

    private String get(String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    public String getShareType() {
        return get("shareType");
    }

    public String getShareContentType() {
        return get("shareContentType");
    }

    public String getImageUrl() {
        return get("imageUrl");
    }

    public String getVideoUrl() {
        return get("videoUrl");
    }

    public String getVideoPath() {
        return get("videoPath");
    }

    public String getTitle() {
        return get("title");
    }

    public String getWebUrl() {
        return get("webUrl");
    }

    public String getDesc() {
        return get("desc");
    }

    public HashMap getDouyinModel() {
        Object model = map.get("douyinModel");
        return model instanceof HashMap ? (HashMap) model : null;
    }
}

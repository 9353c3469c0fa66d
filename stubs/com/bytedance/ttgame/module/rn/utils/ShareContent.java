// Stand-in for the vendor game SDK's share content of an RN page, read from the page's map.
package com.bytedance.ttgame.module.rn.utils;

import com.bytedance.ttgame.module.rn.modules.RNSafeMapUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareContent {
    private final Map map;

    public ShareContent(HashMap map) {
        this.map = map;
    }

    public String getShareType() {
        return RNSafeMapUtils.getString(map, "shareType");
    }

    public String getShareContentType() {
        return RNSafeMapUtils.getString(map, "shareContentType");
    }

    public String getImageUrl() {
        return RNSafeMapUtils.getString(map, "imageUrl");
    }

    public String getVideoUrl() {
        return RNSafeMapUtils.getString(map, "videoUrl");
    }

    public String getVideoPath() {
        return RNSafeMapUtils.getString(map, "videoPath");
    }

    public String getTitle() {
        return RNSafeMapUtils.getString(map, "title");
    }

    public String getWebUrl() {
        return RNSafeMapUtils.getString(map, "webUrl");
    }

    public String getDesc() {
        return RNSafeMapUtils.getString(map, "desc");
    }

    public HashMap getDouyinModel() {
        return RNSafeMapUtils.getMap(map, "douyinModel");
    }
}

// Stand-in for the vendor game SDK's push data: the push's link and its extra text (to Gson as is).
package com.bytedance.ttgame.module.push.api;

public class PushInfo {
    private final String openUrl;
    private final String ext;

    public PushInfo(String openUrl, String ext) {
        this.openUrl = openUrl;
        this.ext = ext;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public String toString() {
        return "PushInfo{openUrl='" + openUrl + "', ext='" + ext + "'}";
    }
}

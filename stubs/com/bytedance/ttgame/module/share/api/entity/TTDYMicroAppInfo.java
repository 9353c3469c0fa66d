// Stand-in for the vendor game SDK's mini-app card of a short-video share.
package com.bytedance.ttgame.module.share.api.entity;

public class TTDYMicroAppInfo {
    public String appId;
    public String appTitle;
    public String appUrl;
    public String description;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

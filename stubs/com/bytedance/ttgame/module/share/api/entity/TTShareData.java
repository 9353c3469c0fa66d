// Stand-in for the vendor game SDK's share request: the content, the activity to share from, the
// callbacks and the panel, made with its builder.
package com.bytedance.ttgame.module.share.api.entity;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;

public class TTShareData {
    public TTShareEventCallback eventCallback;
    public OnTTPanelActionCallback panelActionCallback;
    public Activity activity;
    public TTShareContentModel contentModel;
    public String panelId;
    public String shareStrategy;

    public static class Builder {
        private final TTShareData data = new TTShareData();

        public Builder setEventCallback(TTShareEventCallback eventCallback) {
            data.eventCallback = eventCallback;
            return this;
        }

        public Builder setPanelActionCallback(OnTTPanelActionCallback panelActionCallback) {
            data.panelActionCallback = panelActionCallback;
            return this;
        }

        public Builder setActivity(Activity activity) {
            data.activity = activity;
            return this;
        }

        public Builder setShareContentModel(TTShareContentModel contentModel) {
            data.contentModel = contentModel;
            return this;
        }

        public Builder setPanelId(String panelId) {
            data.panelId = panelId;
            return this;
        }

        public Builder setShareStrategy(String shareStrategy) {
            data.shareStrategy = shareStrategy;
            return this;
        }

        public TTShareData build() {
            return data;
        }
    }
}

// Stand-in for the vendor game SDK's share model: a link share of its share panel, made with its
// builder, or the video being shared as the share events carry it (the local file, the remote url it
// came from, and the hashtags).
package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;

import java.util.List;

public class TTShareModel {
    public String title;
    public String linkUrl;
    public String thumbnailUrl;
    public String text;
    public boolean isOnlyShareH5;
    public TTShareEventCallback eventCallBack;
    public String videoPath;
    public String videoUrl;
    public List<String> hashTags;

    public static class Builder {
        private final TTShareModel model = new TTShareModel();

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setLinkUrl(String linkUrl) {
            model.linkUrl = linkUrl;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            model.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setText(String text) {
            model.text = text;
            return this;
        }

        public Builder setIsOnlyShareH5(boolean onlyH5) {
            model.isOnlyShareH5 = onlyH5;
            return this;
        }

        public Builder setEventCallBack(TTShareEventCallback callback) {
            model.eventCallBack = callback;
            return this;
        }

        public TTShareModel build() {
            return model;
        }
    }
}

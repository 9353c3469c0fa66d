// Stand-in for the vendor game SDK's share content, made with its builder.
package com.bytedance.ttgame.module.share.api.entity;

import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

public class TTShareContentModel {
    public String title;
    public String desc;
    public String webPageUrl;
    public String imageUrl;
    public String videoUrl;
    public String videoPath;
    public TTShareDouYinExtendModel douYinExtendModel;
    public TTWBExtra wbExtra;
    public TTShareItemType shareType;
    public TTShareContentType contentType;

    public static class Builder {
        private final TTShareContentModel model = new TTShareContentModel();

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            model.desc = desc;
            return this;
        }

        public Builder setWebPageUrl(String webPageUrl) {
            model.webPageUrl = webPageUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            model.imageUrl = imageUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            model.videoUrl = videoUrl;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            model.videoPath = videoPath;
            return this;
        }

        public Builder setShareDouYinExtendModel(TTShareDouYinExtendModel douYinExtendModel) {
            model.douYinExtendModel = douYinExtendModel;
            return this;
        }

        public Builder setWBExtra(TTWBExtra wbExtra) {
            model.wbExtra = wbExtra;
            return this;
        }

        public Builder setShareType(TTShareItemType shareType) {
            model.shareType = shareType;
            return this;
        }

        public Builder setShareContentType(TTShareContentType contentType) {
            model.contentType = contentType;
            return this;
        }

        public TTShareContentModel build() {
            return model;
        }
    }
}

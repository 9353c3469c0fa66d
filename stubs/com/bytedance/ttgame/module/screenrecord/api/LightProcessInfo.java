// Stand-in for the vendor game SDK's whole edit: the output, the videos, the background music and
// the stickers (SampleStickerInfo and SimpleTextInfo).
package com.bytedance.ttgame.module.screenrecord.api;

import java.util.List;

public class LightProcessInfo {
    public SimpleOutputInfo outputInfo;
    public List<SimpleVideoInfo> videoInfoList;
    public List<SimpleBGMInfo> bgmInfoList;
    public List<?> stickerInfoList;

    public void setOutputInfo(SimpleOutputInfo outputInfo) {
        this.outputInfo = outputInfo;
    }

    public void setVideoInfoList(List<SimpleVideoInfo> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    public void setBgmInfoList(List<SimpleBGMInfo> bgmInfoList) {
        this.bgmInfoList = bgmInfoList;
    }

    public void setStickerInfoList(List<?> stickerInfoList) {
        this.stickerInfoList = stickerInfoList;
    }
}

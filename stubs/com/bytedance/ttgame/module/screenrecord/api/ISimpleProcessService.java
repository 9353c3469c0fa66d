// Stand-in for the vendor game SDK's simple video editing service interface: cutting and clipping
// ranges, stickers and text, background music, a whole edit, and the editing assets. Each edit
// gives its task id and answers through its callback.
package com.bytedance.ttgame.module.screenrecord.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

public interface ISimpleProcessService extends IModuleApi {
    String sampleProcessVideo(String videoPath, String audioPath, long audioOffset, long videoOffset, List<ReplayRangeInfo> ranges, SampleCutResultCallback callback);

    String sampleProcessVideo(String videoPath, String audioPath, List<ReplayRangeInfo> ranges, SampleCutResultCallback callback);

    String sampleProcessVideo(String videoPath, List<ReplayRangeInfo> ranges, SampleCutResultCallback callback);

    String sampleClipVideo(String videoPath, String audioPath, long audioOffset, long videoOffset, List<ReplayRangeInfo> ranges, SampleClipResultCallback callback);

    String sampleClipVideo(String videoPath, String audioPath, List<ReplayRangeInfo> ranges, SampleClipResultCallback callback);

    String sampleClipVideo(String videoPath, List<ReplayRangeInfo> ranges, SampleClipResultCallback callback);

    /**
     * The stickers are SampleStickerInfo (images) and SimpleTextInfo (text).
     */
    String simpleAddSticker(String videoPath, List<?> stickers, SampleAddStickerCallback callback);

    SimpleAssetInfo assetInfoForType(SimpleAssetType type, String name);

    String simpleAddBGM(List<SimpleVideoInfo> videos, List<SimpleBGMInfo> bgms, SimpleOutputInfo output, SimpleProcessCallback callback);

    String lightProcess(LightProcessInfo info, SimpleProcessCallback callback);
}

// Stand-in for the vendor game SDK's result of adding stickers to a video: the edit's result and
// the number of stickers added.
package com.bytedance.ttgame.module.screenrecord.api;

public class SampleStickerResult extends SimpleProcessResult {
    public int stickerCount;
}

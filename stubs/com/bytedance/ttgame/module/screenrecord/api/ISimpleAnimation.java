// Stand-in for the vendor game SDK's animation or effect of a video or sticker.
package com.bytedance.ttgame.module.screenrecord.api;

public interface ISimpleAnimation {
}

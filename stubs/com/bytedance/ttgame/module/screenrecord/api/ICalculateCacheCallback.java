// Stand-in for the vendor game SDK's answer with the size in bytes of the video cache.
package com.bytedance.ttgame.module.screenrecord.api;

public interface ICalculateCacheCallback {
    void onResult(long size);
}

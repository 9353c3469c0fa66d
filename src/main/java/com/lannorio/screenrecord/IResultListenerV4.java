package com.lannorio.screenrecord;

/**
 * Receives the size of the video cache.
 */
public interface IResultListenerV4 {
    void onResult(long cacheSize);
}

package com.lannorio.screenrecord;

/**
 * Receives the progress of a video job and then its result as JSON text.
 */
public interface IProgressResultListener {
    void onResult(String resultJson);

    void onProgress(float progress);
}

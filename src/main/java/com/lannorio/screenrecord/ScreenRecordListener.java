package com.lannorio.screenrecord;

/**
 * Hears a screen recording start and its result.
 */
public interface ScreenRecordListener {
    /**
     * An empty videoTag means the recording did not start.
     */
    void onStartRecord(String videoTag);

    void onResult(String resultJson);
}

package com.lannorio.screenrecord;

/**
 * Receives the answer to an update check, or an error as JSON text.
 */
public interface IResultListenerV3 {
    /**
     * value is the number the service reports along with the flag, passed on unchanged.
     */
    void onResult(boolean needUpdate, long value);

    void onError(String errorJson);
}

package com.lannorio.channel;

/**
 * Hears whether uploadLog succeeded, with the reason code the channel reported.
 */
public interface UploadLogListener {
    void onResult(boolean success, int reason);
}

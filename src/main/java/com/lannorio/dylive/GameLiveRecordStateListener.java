package com.lannorio.dylive;

/**
 * Hears each state change of a live recording, with the error code and message.
 */
public interface GameLiveRecordStateListener {
    void onRecordStateChanged(int state, int errorCode, String errorMessage);
}

package com.lannorio.push;

/**
 * Receives each push message as a JSON string.
 */
public interface PushListener {
    void onReceivedPush(String pushInfo);
}

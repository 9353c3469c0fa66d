package com.lannorio.channel;

/**
 * Receives the protocol addresses from getProtocolAddress, or failure with an empty string.
 */
public interface GetProtocolAddListener {
    void onResult(boolean success, String result);
}

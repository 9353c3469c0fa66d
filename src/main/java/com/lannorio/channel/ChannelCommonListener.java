package com.lannorio.channel;

/**
 * General callback for channel requests that only report success or failure with a result
 * string.
 */
public interface ChannelCommonListener {
    void onResult(boolean success, String result);
}

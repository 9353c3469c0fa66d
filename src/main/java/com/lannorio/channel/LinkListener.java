package com.lannorio.channel;

/**
 * Hears the outcome of linkAuth and queryLinkInfo: the link info on success, the error
 * otherwise, both as JSON.
 */
public interface LinkListener {
    void onResult(boolean success, String result);
}

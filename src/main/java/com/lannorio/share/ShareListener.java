package com.lannorio.share;

/**
 * Hears the outcome of a share. Both methods receive the result as a JSON string.
 */
public interface ShareListener {
    void onShareSuccess(String result);

    void onShareFailed(String result);
}

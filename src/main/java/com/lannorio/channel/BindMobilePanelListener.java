package com.lannorio.channel;

/**
 * Hears how the bind-mobile panel ended. The result is a string, usually JSON.
 */
public interface BindMobilePanelListener {
    void onResult(boolean success, String result);
}

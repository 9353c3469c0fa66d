package com.lannorio.ug;

/**
 * Receives the deep-link results that the UG agent gets after ugInit.
 */
public interface UGInitListener {
    void onDealwithClipboard(String clipboardText);

    void onDealwithScheme(String scheme);
}

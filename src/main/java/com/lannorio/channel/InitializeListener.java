package com.lannorio.channel;

/**
 * Hears whether the channel SDK finished initializing.
 */
public interface InitializeListener {
    void onInitializeSuccess();

    void onInitializeFailed(String errorMessage);
}

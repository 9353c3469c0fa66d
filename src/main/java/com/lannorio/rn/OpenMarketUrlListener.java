package com.lannorio.rn;

/**
 * Hears the window of an opened activity page being created and closed. Both methods receive a
 * JSON string.
 */
public interface OpenMarketUrlListener {
    void onWindowCreated(String result);

    void onClose(String result);
}

package com.lannorio.rn;

/**
 * Hears the result of a game config update, as a JSON error object whose code 0 means accepted.
 */
public interface UpdateConfigListener {
    void onResult(String result);
}

package com.lannorio.rn;

/**
 * Hears the config value found for a key.
 */
public interface ConfigLoadListener {
    void onSuccess(String value);
}

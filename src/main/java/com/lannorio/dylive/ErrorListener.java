package com.lannorio.dylive;

/**
 * Hears live push errors, each as JSON text with code and message.
 */
public interface ErrorListener {
    void onError(String errorJson);
}

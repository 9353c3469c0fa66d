package com.lannorio.uploadmedia;

/**
 * Hears the outcome of picking a local image, as JSON text.
 */
public interface AccessImageListener {
    void onSuccess(String resultJson);
}

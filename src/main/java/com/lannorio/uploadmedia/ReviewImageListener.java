package com.lannorio.uploadmedia;

/**
 * Hears the outcome of an image review, with the result or error as JSON text.
 */
public interface ReviewImageListener {
    void onResult(boolean success, String resultJson);
}

package com.lannorio.channel;

/**
 * Hears the answer to the privacy-protection prompt: whether the user agreed.
 */
public interface PrivacyListener {
    void onSuccess(Boolean agreed);
}

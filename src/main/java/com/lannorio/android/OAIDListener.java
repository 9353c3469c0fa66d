package com.lannorio.android;

public interface OAIDListener {

    /**
     * Receives a success flag together with the oaid, or the error message on failure.
     */
    void onResult(boolean success, String oaid);
}

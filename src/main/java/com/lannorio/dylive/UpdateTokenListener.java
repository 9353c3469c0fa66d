package com.lannorio.dylive;

/**
 * Asked when the live SDK needs account auth. The game answers through
 * DyLiveAgent.updateUserInfo.
 */
public interface UpdateTokenListener {
    /**
     * accessCode is the SDK's code for an auth update, or "" when a fresh auth is needed.
     */
    void OnRequestCode(String accessCode);
}

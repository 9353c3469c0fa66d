package com.lannorio.gameserverlist;

/**
 * Hears the result of a server list request: whether it succeeded, and the server list or the
 * error as a JSON string.
 */
public interface IServerListListener {
    void onGetResult(boolean success, String result);
}

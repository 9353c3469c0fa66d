package com.lannorio.gameserverlist;

/**
 * Hears ping results, one call per server: whether that ping succeeded, the server or the error as
 * a JSON string, and whether this is the last call.
 */
public interface IPingServerListener {
    void onUpdatePing(boolean success, String result, boolean finish);
}

package com.lannorio.gameserverlist;

/**
 * Hears the result of a server and role list request: whether it succeeded, and the server and
 * role lists or the error as a JSON string.
 */
public interface IServerRoleListListener {
    void onGetResult(boolean success, String result);
}

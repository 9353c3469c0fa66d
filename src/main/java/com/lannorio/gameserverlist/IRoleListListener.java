package com.lannorio.gameserverlist;

/**
 * Hears the result of a role list request: whether it succeeded, and the role list or the error as
 * a JSON string.
 */
public interface IRoleListListener {
    void onGetResult(boolean success, String result);
}

package com.lannorio.realname;

/**
 * Hears whether the user has been verified: whether the query succeeded, and the verification
 * info as a JSON string.
 */
public interface CheckRealNameListener {
    void onResult(boolean success, String result);
}

package com.lannorio.push;

/**
 * Hears whether a local notification was scheduled. The result is a JSON string: the identifier
 * on success, the error otherwise.
 */
public interface LocalPushListener {
    void onPushResult(boolean success, String result);
}

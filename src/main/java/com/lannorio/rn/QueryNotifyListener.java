package com.lannorio.rn;

/**
 * Hears the result of an activity notice query. On success it receives the notices as a JSON
 * string.
 */
public interface QueryNotifyListener {
    void onSuccess(String notifyList);

    void onFailed();
}

package com.lannorio.realname;

/**
 * Hears the outcome of a real-name verification or query. Each method receives a JSON string.
 */
public interface RealNameListener {
    void onRealNameSuccess(String result);

    void onRealNameFail(String error);

    /**
     * Receives the real-name details of the user.
     */
    void onCheckRealName(String result);
}

package com.lannorio.channel;

/**
 * Hears login and logout results from the channel agent. Each method receives the result as a
 * string, usually JSON.
 */
public interface AccountListener {
    void onLoginSuccess(String result);

    void onLoginFail(String result);

    void onLogout(String result);
}

package com.lannorio.channel;

/**
 * Hears the outcome of a channel payment. The result is a string, usually JSON.
 */
public interface PayListener {
    void onPaySuccess(String result);

    void onPayFail(String result);
}

package com.lannorio.channel;

/**
 * Hears the outcome of binding, unbinding and changing the bound account. Results are strings,
 * usually JSON.
 */
public interface BindAccountListener {
    void onBindAccountSuccess(String result);

    void onBindAccountFail(String result);

    void onUnbind(boolean success, String result);

    void onChangeBind(boolean success, String result);
}

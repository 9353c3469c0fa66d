package com.lannorio.channel;

/**
 * Hears the events of a web view opened by showWebviewWithCallback. The error and the custom
 * callback data are JSON strings.
 */
public interface WebviewListener {
    void onExit();

    void onError(String error);

    void onExecuteCustomCallback(String data);
}

package com.lannorio.screenrecord;

/**
 * Receives either a result or an error, each as JSON text.
 */
public interface IResultListenerV2 {
    void onSuccess(String resultJson);

    void onFail(String errorJson);
}

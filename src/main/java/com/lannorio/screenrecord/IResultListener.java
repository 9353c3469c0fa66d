package com.lannorio.screenrecord;

/**
 * Receives one result as JSON text.
 */
public interface IResultListener {
    void onResult(String resultJson);
}

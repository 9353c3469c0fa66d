package com.lannorio.screenrecord;

/**
 * Receives the answer to a web traffic query.
 */
public interface ITrafficListener {
    void onResult(boolean success, float traffic);
}

/*
 * Receives a payment's outcome as a success flag and a result string.
 */
package com.lannorio.ui.alipaysimulation;

public interface PayListener {
    void onResult(boolean isSuccess, String result);
}

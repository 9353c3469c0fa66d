package com.lannorio.rn;

/**
 * Hears whether a window operation (hide, show or close) succeeded.
 */
public interface WindowOperationListener {
    void onResult(boolean success);
}

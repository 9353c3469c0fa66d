package com.lannorio.analytics;

/**
 * Receives the answer of AnalyticsAgent.isEmulator.
 */
public interface EmulatorListener {
    /**
     * When success is true, result is 1 for an emulator and 0 otherwise; when it is false, result
     * is the error code of the failed check.
     */
    void onEmulatorResult(boolean success, int result);
}

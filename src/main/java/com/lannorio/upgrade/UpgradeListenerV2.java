package com.lannorio.upgrade;

/**
 * Hears upgrade check results: whether the check succeeded, and the result or the error as a JSON
 * string.
 */
public interface UpgradeListenerV2 {
    void onReceivedUpgrade(boolean success, String result);
}

package com.lannorio.thanos;

/**
 * Hears the result of a package query. Both methods receive a JSON string.
 */
public interface ThanosCommonListener {
    /**
     * Receives the error. The name keeps the spelling the callers use.
     */
    void onFiled(String error);

    void onSuccess(String result);
}

package com.lannorio.dylive;

/**
 * Hears that the live streaming SDK has finished initializing.
 */
public interface InitListener {
    void onFinish();
}

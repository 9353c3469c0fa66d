package com.lannorio.dylive;

/**
 * Hears each change of the live push state.
 */
public interface StateChangeListener {
    void OnStateChange(int state);
}

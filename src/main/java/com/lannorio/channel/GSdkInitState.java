package com.lannorio.channel;

/**
 * Where the channel SDK's initialization stands. ChannelAgent starts at NoInit, and only
 * InitializeSuccess makes gSDKInitialized() true.
 */
public enum GSdkInitState {
    NoInit,
    Initializing,
    InitializeSuccess,
    InitializeFailed
}

package com.lannorio.channel;

/**
 * Called each time the broadcast registered through registerReceiver arrives.
 */
public interface ReceiverListener {
    void onReceive();
}

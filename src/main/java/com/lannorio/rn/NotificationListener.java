package com.lannorio.rn;

/**
 * Hears the messages that pages send to the game. Each message is a JSON string, or empty.
 */
public interface NotificationListener {
    void onReceiveMessage(String message);
}

package com.lannorio.listenermanager.listeners;

/**
 * A listener that ListenerController keeps under its type name.
 */
public interface BaseEventsListener {
    /**
     * The name of the listener type that it is registered and found under.
     */
    String getListenerTypeName();
}

package com.lannorio.channel;

/**
 * Hears that the user closed a channel panel.
 */
public interface PanelListener {
    void onPanelClosedByUser();
}

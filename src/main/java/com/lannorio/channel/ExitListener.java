package com.lannorio.channel;

/**
 * Hears how an exit request ends: onExit when the channel exits, onCustomizeExit when the game
 * should handle the exit itself.
 */
public interface ExitListener {
    void onExit();

    void onCustomizeExit();
}

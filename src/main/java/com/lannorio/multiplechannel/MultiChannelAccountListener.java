package com.lannorio.multiplechannel;

/**
 * Hears account changes reported by the multi-channel agent: a logout, a login after a switch
 * (user info as JSON), and an exit of the game.
 */
public interface MultiChannelAccountListener {
    void onLogout(String result);

    void onLoginSuccess(String userInfo);

    void onExitGame(boolean isGlobalChannelExit);
}

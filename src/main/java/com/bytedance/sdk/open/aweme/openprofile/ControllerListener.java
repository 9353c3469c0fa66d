package com.bytedance.sdk.open.aweme.openprofile;

/**
 * Hears the player's states and what the user asks of it, as ProfileVideoView passes them on.
 */
public interface ControllerListener {
    void onStateChanged(int state);

    /** A command from the player's controls that is not one of the calls below. */
    void onCommand(int command);

    /** Event 1003: the full-screen button. */
    void onJumpToFullscreen();

    /** Event 1009: the zoom-out button, back to the float window. */
    void onClose();

    /** Event 1008: the back button of the top bar. */
    void onExit();

    /** Event 1010. */
    void onPrevious();

    /** Event 1011. */
    void onNext();
}

package com.bytedance.sdk.open.aweme.openprofile;

/**
 * The float window's listener while it is not full screen: the small window shows no controls and
 * plays its one video, so it does nothing with these events.
 */
public class FullScreenControllerListener implements ControllerListener {
    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onCommand(int command) {
    }

    @Override
    public void onJumpToFullscreen() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public void onNext() {
    }
}

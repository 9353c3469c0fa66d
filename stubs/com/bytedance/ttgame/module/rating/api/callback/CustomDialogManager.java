// Stand-in for the vendor game SDK's holder of the handler of the game's own rating dialog (a
// Kotlin class there, so its instance comes through Companion).
package com.bytedance.ttgame.module.rating.api.callback;

public class CustomDialogManager {
    public static final Companion Companion = new Companion();
    private static final CustomDialogManager INSTANCE = new CustomDialogManager();

    private IRatingDialogCallback praiseDialogCallback;

    public static final class Companion {
        public CustomDialogManager getInstance() {
            return INSTANCE;
        }
    }

    public IRatingDialogCallback getIPraiseDialogCallback() {
        return praiseDialogCallback;
    }

    public void setIPraiseDialogCallback(IRatingDialogCallback callback) {
        praiseDialogCallback = callback;
    }
}

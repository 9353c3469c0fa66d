// Stand-in for the BRN framework's window manager: the windows of the ReactEngineBaseService
// stand-in. An empty window id is the front window.
package com.bytedance.react.framework.core;

import android.app.Activity;

import com.bytedance.ttgame.module.rn.ReactEngineBaseService;

public final class BRNWindowManager {
    private BRNWindowManager() {
    }

    public interface IOperationWindowListener {
        void onOperationResult(boolean isSuccess);
    }

    public static void closeWindow(Activity activity, String windowId, IOperationWindowListener listener) {
        ReactEngineBaseService.getInstance().closeRNWindow(activity, windowId, listener::onOperationResult);
    }

    public static void hide(Activity activity, String windowId, IOperationWindowListener listener) {
        ReactEngineBaseService.getInstance().hideRNWindow(activity, windowId, listener);
    }

    public static void show(Activity activity, String windowId, IOperationWindowListener listener) {
        ReactEngineBaseService.getInstance().showRNWindow(activity, windowId, listener);
    }
}

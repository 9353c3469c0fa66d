// Stand-in for the SDK's Thanos module controller given to the game: the game continues or cancels
// a waiting task step through it, which answers the engine's controller; the game's progress
// listener hears the engine's step progress.
package com.bytedance.ttgame.module.thanos.impl.v2;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.InteractiveControllerWrapper;

final class ControllerBridge extends InteractiveControllerWrapper {
    private final InteractiveController controller;

    ControllerBridge(InteractiveController controller) {
        this.controller = controller;
    }

    @Override
    public void continueExecution(IProgressListenerWrapper listener) throws RemoteException {
        controller.continueExecution(listener == null ? null : new ProgressListener() {
            @Override
            public void onBegin(int type, float progress, Bundle info) {
                listener.onBegin(type, progress, info);
            }

            @Override
            public void onProgress(int type, float progress, Bundle info) {
                listener.onProgress(type, progress, info);
            }

            @Override
            public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info) {
                listener.onEnd(type, progress, subErrorType, subErrorMsg, info);
            }
        });
    }

    @Override
    public void cancelExecution() {
        try {
            controller.cancelExecution();
        } catch (RemoteException e) {
            Log.w("gsdk_thanos", e);
        }
    }
}

// Stand-in for the hot-update engine's controller of a task step that waits for the caller: the
// caller continues it (with a listener for the step's progress) or cancels it, once; the engine's
// worker waits for that answer.
package com.bytedance.thanos.v2.controller;

import android.os.RemoteException;

import com.bytedance.thanos.v2.callback.ProgressListener;

import java.util.concurrent.CountDownLatch;

public class InteractiveController {
    private final CountDownLatch answered = new CountDownLatch(1);
    private volatile ProgressListener listener;
    private volatile boolean cancelled;

    public void continueExecution(ProgressListener progressListener) throws RemoteException {
        if (answered.getCount() == 0) {
            return;
        }
        listener = progressListener;
        answered.countDown();
    }

    public void cancelExecution() throws RemoteException {
        if (answered.getCount() == 0) {
            return;
        }
        cancelled = true;
        answered.countDown();
    }

    /**
     * The engine's side: waits for the answer; the listener to report to, or null when cancelled.
     * A continue without a listener gets one that hears nothing.
     */
    public ProgressListener awaitAnswer() throws InterruptedException {
        answered.await();
        if (cancelled) {
            return null;
        }
        return listener != null ? listener : new ProgressListener() {
            @Override
            public void onBegin(int type, float progress, android.os.Bundle info) {
            }

            @Override
            public void onProgress(int type, float progress, android.os.Bundle info) {
            }

            @Override
            public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, android.os.Bundle info) {
            }
        };
    }
}

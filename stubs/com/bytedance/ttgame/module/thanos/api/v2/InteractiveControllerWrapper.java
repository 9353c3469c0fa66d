// Stand-in for the vendor game SDK's controller of an upgrade step that waits for the game: the
// game either continues the step, following its progress, or cancels the task. This base does
// nothing; the service that runs the task hands out a subclass that acts.
package com.bytedance.ttgame.module.thanos.api.v2;

import android.os.RemoteException;

import com.bytedance.ttgame.module.thanos.api.IProgressListenerWrapper;

public class InteractiveControllerWrapper {
    /** The step may run in another process, hence the RemoteException. */
    public void continueExecution(IProgressListenerWrapper progressListener) throws RemoteException {
    }

    public void cancelExecution() {
    }
}

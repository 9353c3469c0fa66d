// Stand-in for the hot-update engine's carrier of a task's callbacks to the upgrade process. It
// travels in the task's intent as a binder: in the app's own process (where Android, and Robolectric,
// give the same binder back) it is the same wrapper. Each stage goes to the callbacks.
package com.bytedance.thanos.v2.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.thanos.v2.controller.InteractiveController;

public class ThanosTaskLifecycleCallbacksWrapper extends ThanosTaskLifecycleCallbacks implements Parcelable {
    private final ThanosTaskLifecycleCallbacks callbacks;

    public ThanosTaskLifecycleCallbacksWrapper(ThanosTaskLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** The flag asks for callbacks on the engine's callback thread; they always come on the task's. */
    public ThanosTaskLifecycleCallbacksWrapper(ThanosTaskLifecycleCallbacks callbacks, boolean executeInThanosCallbackThread) {
        this(callbacks);
    }

    /** In the upgrade process: the controller that the process answers pings with. */
    public void onTaskStartInHunter(InteractiveController pingController) {
    }

    @Override
    public void onTaskStart() {
        callbacks.onTaskStart();
    }

    @Override
    public void onTaskStop(int errorType, String errorMsg, int subErrorType, String subErrorMsg) {
        callbacks.onTaskStop(errorType, errorMsg, subErrorType, subErrorMsg);
    }

    @Override
    public void onPrepareToDownload(boolean isWifi, long totalSize, InteractiveController controller) {
        callbacks.onPrepareToDownload(isWifi, totalSize, controller);
    }

    @Override
    public void onPrepareToSynthesize(InteractiveController controller) {
        callbacks.onPrepareToSynthesize(controller);
    }

    @Override
    public void onPrepareToHotUpdateInstall(int newVersionCode, InteractiveController controller) {
        callbacks.onPrepareToHotUpdateInstall(newVersionCode, controller);
    }

    @Override
    public void onReadyToOverwriteInstall(String apkPath) {
        callbacks.onReadyToOverwriteInstall(apkPath);
    }

    @Override
    public void onHotUpdateInstalled() {
        callbacks.onHotUpdateInstalled();
    }

    @Override
    public void onDownloadFinished(String downloadedFilePath) {
        callbacks.onDownloadFinished(downloadedFilePath);
    }

    @Override
    public void onSynthesizeFinished(String synthesizedFilePath) {
        callbacks.onSynthesizeFinished(synthesizedFilePath);
    }

    private static final class Carrier extends Binder {
        final ThanosTaskLifecycleCallbacksWrapper wrapper;

        Carrier(ThanosTaskLifecycleCallbacksWrapper wrapper) {
            this.wrapper = wrapper;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(new Carrier(this));
    }

    public static final Creator<ThanosTaskLifecycleCallbacksWrapper> CREATOR = new Creator<ThanosTaskLifecycleCallbacksWrapper>() {
        @Override
        public ThanosTaskLifecycleCallbacksWrapper createFromParcel(Parcel source) {
            IBinder binder = source.readStrongBinder();
            return binder instanceof Carrier ? ((Carrier) binder).wrapper : null;
        }

        @Override
        public ThanosTaskLifecycleCallbacksWrapper[] newArray(int size) {
            return new ThanosTaskLifecycleCallbacksWrapper[size];
        }
    };
}

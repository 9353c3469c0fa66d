// Stand-in for the hot-update engine's adapter from download events to a step's ProgressListener
// (step type 0), with the lengths and the speed in the info bundle.
package com.bytedance.thanos.v2.callback;

import android.os.Bundle;

public class ProgressListenerWrapper {
    private final ProgressListener listener;

    public ProgressListenerWrapper(ProgressListener listener) {
        this.listener = listener;
    }

    private static Bundle info(long speed, long curBytes, long totalBytes) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_download_speed", speed);
        bundle.putLong("key_cur_download_length", curBytes);
        bundle.putLong("key_total_download_length", totalBytes);
        return bundle;
    }

    public void onDownloadBegin(float progress, float startProgress, long curBytes, long totalBytes) {
        listener.onBegin(0, progress, info(0, curBytes, totalBytes));
    }

    public void onDownloadProgress(float progress, long speed, long curBytes, long totalBytes) {
        listener.onProgress(0, progress, info(speed, curBytes, totalBytes));
    }

    public void onDownloadEnd(float progress, int code, String message, long speed, long curBytes, long totalBytes) {
        listener.onEnd(0, progress, code, message, info(speed, curBytes, totalBytes));
    }
}

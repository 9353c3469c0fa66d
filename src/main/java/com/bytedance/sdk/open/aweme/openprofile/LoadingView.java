package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The player's loading spinner, its error page (a message) and its retry control.
 */
public class LoadingView {
    private View loading;
    private TextView error;
    private View retry;
    private LoadingListener listener;

    public interface LoadingListener {
        void onRetry();
    }

    public void inflateLoadingView(Context context, ViewGroup parent) {
        if (context == null || parent == null) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.open_profile_plugin_loading, parent, false);
        parent.addView(root);
        loading = root.findViewById(R.id.open_profile_video_loading);
        error = root.findViewById(R.id.open_profile_video_error);
        retry = root.findViewById(R.id.open_profile_video_retry);
        retry.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setLoadingVisible(boolean visible) {
        DisplayUtils.setVisibility(loading, visible ? View.VISIBLE : View.GONE);
    }

    public void setErrorVisible(boolean visible, String msg) {
        if (error != null) {
            error.setText(msg);
        }
        DisplayUtils.setVisibility(error, visible ? View.VISIBLE : View.GONE);
    }

    /** The retry control, after a failed load. */
    public void setControlsVisible(boolean visible, boolean fullscreen) {
        DisplayUtils.setVisibility(retry, visible ? View.VISIBLE : View.GONE);
    }

    public void setFullscreen(boolean fullscreen) {
        updateLoadingLayout(fullscreen);
        updateErrorLayout(fullscreen);
    }

    /** The spinner keeps its size in both. */
    public void updateLoadingLayout(boolean fullscreen) {
    }

    /** Full screen has room for a larger text. */
    public void updateErrorLayout(boolean fullscreen) {
        if (error != null) {
            error.setTextSize(fullscreen ? 16 : 12);
        }
    }
}

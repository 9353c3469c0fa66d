package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * The slim progress line along the bottom, shown while the bottom bar is not.
 */
public class ProgressBarLayout extends BasePluginLayout {
    private ProgressBar progressBar;
    private int duration;

    @Override
    protected int getLayoutId() {
        return R.layout.open_profile_plugin_progress_bar;
    }

    @Override
    protected int getContainerId() {
        return R.id.open_profile_video_progress_layout;
    }

    @Override
    public void bindView(Context context, ViewGroup parentContainer) {
        super.bindView(context, parentContainer);
        progressBar = contentView.findViewById(R.id.open_profile_video_progress);
        setVisible(false);
    }

    @Override
    public void reset() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
    }

    public void setProgress(int position, int duration) {
        this.duration = duration;
        if (progressBar != null) {
            progressBar.setProgress(VideoTimeUtils.getProgressPercent(position, duration));
        }
    }

    public void setCachePercent(int percent) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(percent);
        }
    }

    public void updateSeekPosition(int position) {
        setProgress(position, duration);
    }
}

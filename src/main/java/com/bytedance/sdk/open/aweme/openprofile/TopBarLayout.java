package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The top bar of the full-screen player: its back button.
 */
public class TopBarLayout extends BasePluginLayout {
    private Listener listener;
    private boolean fullScreen;

    public interface Listener {
        void onBackClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.open_profile_plugin_top_bar;
    }

    @Override
    protected int getContainerId() {
        return R.id.open_profile_video_top_bar;
    }

    @Override
    public void bindView(Context context, ViewGroup parentContainer) {
        super.bindView(context, parentContainer);
        contentView.findViewById(R.id.open_profile_video_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            }
        });
        setVisible(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Only the full-screen player has a top bar. */
    public boolean canShow() {
        return fullScreen;
    }
}

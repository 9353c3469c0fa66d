package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bar of the player: its layout is put into the plugins' container, and contentView is the bar's
 * own view (the one with getContainerId()).
 */
public abstract class BasePluginLayout {
    protected View contentView;

    protected abstract int getLayoutId();

    protected abstract int getContainerId();

    public void attach(Context context, ViewGroup parent) {
        if (context != null && parent != null) {
            bindView(context, parent);
        }
    }

    public void bindView(Context context, ViewGroup parentContainer) {
        View root = LayoutInflater.from(context).inflate(getLayoutId(), parentContainer, false);
        parentContainer.addView(root);
        contentView = root.getId() == getContainerId() ? root : root.findViewById(getContainerId());
    }

    public void reset() {
    }

    public void setVisible(boolean visible) {
        DisplayUtils.setVisibility(contentView, visible ? View.VISIBLE : View.GONE);
    }

    public boolean isVisible() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }
}

/*
 * Drives a LoadingView, which holds a loading indicator, an error page and retry controls, from
 * player events. The loading indicator is shown on event 100 through a message posted to a
 * MessageHandler. That message comes back through handleMessage, and events 101, 108 and 110 can
 * remove it before it runs. The view is created on the first event 200. All visibility helpers do
 * nothing until then. A retry tap hides the controls, shows the loading indicator and dispatches
 * event 2012.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;
import android.os.Message;

import com.bytedance.sdk.open.aweme.utils.LogUtils;

public class VideoLoadingPlugin extends BasePlugin implements MessageHandler.MessageCallback {
    private static final String TAG = "video_VideoLoadingPlugin";

    /**
     * The what-code of the single message this plugin posts and handles.
     */
    private static final int MSG_DELAYED_SHOW = 2001;

    /**
     * Built with this plugin as its callback, so posted messages are delivered to handleMessage.
     */
    private MessageHandler handler = new MessageHandler(this);
    private LoadingView loadingView;

    private void setLoadingVisible(boolean visible) {
        // Before event 200 has created the view, these helpers silently do nothing.
        if (hasLoadingView()) {
            LoadingView loadingView = this.loadingView;
            if (loadingView != null) {
                loadingView.setLoadingVisible(visible);
            }
        }
    }

    private void setErrorVisible(boolean visible, String msg) {
        if (hasLoadingView()) {
            LoadingView loadingView = this.loadingView;
            if (loadingView != null) {
                loadingView.setErrorVisible(visible, msg);
            }
        }
    }

    private void setControlsVisible(boolean visible) {
        if (hasLoadingView()) {
            LoadingView loadingView = this.loadingView;
            if (loadingView != null) {
                // The controls layout uses the fullscreen state at the moment of the call, not a
                // stored one.
                loadingView.setControlsVisible(visible, isFullscreen());
            }
        }
    }

    private boolean hasLoadingView() {
        return loadingView != null;
    }


    @Override
    public void handleMessage(Message msg) {
        // Any other what-code is ignored.
        switch (msg.what) {
            case MSG_DELAYED_SHOW:
                setLoadingVisible(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleVideoEvent(VideoEvent event) {
        if (event != null) {
            LogUtils.d(TAG, "handleVideoEvent " + event.getType());

            final Bundle extras = event.getExtras();

            switch (event.getType()) {
                case 100:
                    if (handler != null) {
                        // A zero delay still posts through the handler, so the show runs after
                        // this event returns. Events 101, 108 and 110 can cancel it by removing
                        // MSG_DELAYED_SHOW before it runs.
                        handler.sendEmptyMessageDelayed(MSG_DELAYED_SHOW, 0L);
                    }
                    break;
                case 101:
                    // Cancels a pending show first, so a queued message cannot turn the indicator
                    // back on after it is hidden here.
                    this.handler.removeMessages(MSG_DELAYED_SHOW);
                    setLoadingVisible(false);
                    setControlsVisible(false);
                    break;
                case 108:
                    if (handler != null) {
                        handler.removeMessages(MSG_DELAYED_SHOW);
                        setLoadingVisible(false);
                    }
                    break;
                case 200:
                    // Only the first 200 creates the view and returns true without calling super;
                    // later ones fall through.
                    if (!hasLoadingView()) {
                        createLoadingView();
                        return true;
                    }
                    break;
                case 105:
                case 114:
                    setLoadingVisible(true);
                    break;
                case 102:
                case 107:
                case 115:
                    setLoadingVisible(false);
                    break;
                case 103:
                    setControlsVisible(false);
                    break;
                case 110: {
                    setLoadingVisible(false);
                    // Removing the pending show keeps a queued message from covering the error
                    // state with the loading indicator. The error page is shown only when
                    // showCustomErrMsg is true; otherwise the retry controls appear.
                    this.handler.removeMessages(MSG_DELAYED_SHOW);
                    final Bundle error = event.getExtras();
                    //如果有customErrMsg这个字段，就弹出error页，展示这个customErrMsg
                    if (error != null && error.getBoolean("showCustomErrMsg", false)) {
                        setErrorVisible(true, error.getString(" customErrMsg", ""));
                    } else {
                        setControlsVisible(true);
                    }
                    break;
                }
                case 202: {
                    boolean isFullscreen = extras.getBoolean("fullscreen");
                    final LoadingView loadingView = this.loadingView;
                    if (loadingView != null) {
                        loadingView.setFullscreen(isFullscreen);
                    }
                    break;
                }
                case 203:
                    if (hasLoadingView()) {
                        // Both layouts are rebuilt from the current fullscreen state, because
                        // either may be visible when the state changes.
                        this.loadingView.updateLoadingLayout(isFullscreen());
                        this.loadingView.updateErrorLayout(isFullscreen());
                    }
                    break;
                default:
                    break;
            }
        }
        return super.handleVideoEvent(event);
    }

    @Override
    public int getPriority() {
        return 207;
    }

    protected void createLoadingView() {
        // Repeated calls keep the first view, so it is inflated and given a listener only once.
        if (this.loadingView == null) {
            this.loadingView = new LoadingView();
            this.loadingView.inflateLoadingView(this.getContext(), this.getContainer());
            this.loadingView.setListener(new LoadingView.LoadingListener() {
                @Override
                public void onRetry() {
                    // Controls are hidden before the indicator is shown so that the two do not
                    // overlap. Event 2012 is sent only when a dispatcher is present.
                    setControlsVisible(false);
                    setLoadingVisible(true);
                    if (getEventDispatcher() != null) {
                        getEventDispatcher().dispatchEvent(2012);
                    }
                }
            });
        }
    }
}

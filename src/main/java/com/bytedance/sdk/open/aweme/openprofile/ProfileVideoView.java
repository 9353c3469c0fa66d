/*
 * Puts a VideoPlayerView inside a container view and forwards its signals in both directions. The
 * constructor creates the player view and registers this controller as its callback.
 * attachToContainer must run before getContext or getGestureContainer return anything but null.
 * onPlayerEvent turns numeric player events into listener callbacks or player actions.
 * onVideoStateChange turns player states into VideoEvents and dispatches them. It reads and clears
 * the needRestart and playAfterSeek flags along the way.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoContainerView;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoPlayerView;
import com.bytedance.sdk.open.aweme.utils.UIUtils;

import java.lang.ref.WeakReference;

/**
 * Profile videoView
 */
public class ProfileVideoView extends VideoController {
    /**
     * Held weakly so this controller does not keep the host context alive. It is set only in
     * attachToContainer, so getContext returns null before that call or once the context is
     * collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * A new container is built on every attachToContainer call, and the previous one is not
     * reused.
     */
    protected VideoContainerView videoContainer;

    public ProfileVideoView(Context context) {
        super(context);
        createVideoView(context);
    }

    /**
     * Reuses an existing player view, but sets this controller as its callback again on every
     * call.
     */
    public VideoPlayerView createVideoView(Context context) {
        if (videoView == null) {
            videoView = new VideoPlayerView(context);
        }
        videoView.setVideoViewCallback(this);
        return videoView;
    }

    @Override
    public void onPlayerEvent(int player_event) {
        // events that the state listener did not handle itself are forwarded to it afterwards
        boolean eventHandled = false;
        switch (player_event) {
            case 1003:
                if (stateListener != null) {
                    stateListener.onJumpToFullscreen();
                    eventHandled = true;
                }
                // videoStateListener is notified whether or not stateListener exists, so both
                // listeners can see the same fullscreen request.
                if (videoStateListener != null) {
                    videoStateListener.onVideoAction(VideoConstant.VideoActionType.JUMP_TO_FULLSCREEN);
                }
                break;
            case 1009:
                if (stateListener != null) {
                    stateListener.onClose();
                    eventHandled = true;
                }
                if (videoStateListener != null) {
                    videoStateListener.onVideoAction(VideoConstant.VideoActionType.JUMP_TO_FLOAT_WINDOW);
                }
                break;
            case 1008:
                if (stateListener != null) {
                    stateListener.onExit();
                    eventHandled = true;
                }
                break;
            case 1010:
                if (stateListener != null) {
                    stateListener.onPrevious();
                    eventHandled = true;
                }
                break;
            case 1011:
                if (stateListener != null) {
                    stateListener.onNext();
                    eventHandled = true;
                }
                break;
            // These codes act on the player itself and leave eventHandled false, so stateListener
            // still receives them through onCommand below.
            case 2010:
                reload();
                eventHandled = false;
                break;
            case 2007:
                startPlayback();
                eventHandled = false;
                break;
            case 2008:
                pause();
                eventHandled = false;
                break;
            case 2013:
                setMute(true);
                eventHandled = false;
                break;
            case 2014:
                setMute(false);
                eventHandled = false;
                break;
            case 2012:
                removeProgressMessages();
                eventHandled = false;
                break;
            default:
                break;
        }
        // For example, event 2007 starts playback, then reaches stateListener.onCommand(2007).
        // Event 1008 with a non-null stateListener calls onExit and skips onCommand. An unknown
        // code goes straight to onCommand.
        if (stateListener != null && !eventHandled) {
            stateListener.onCommand(player_event);
        }
        // The superclass always receives the event last, whichever branch ran.
        super.onPlayerEvent(player_event);
    }

    public void attachToContainer(Context context, ViewGroup container) {
        contextRef = new WeakReference<>(context);
        // The player view is detached from any earlier parent first, because an Android view can
        // have only one parent and adding it again would throw.
        UIUtils.removeParentView(videoView);
        videoContainer = new VideoContainerView(context);
        // Index 0 places the video beneath any other children of the media root.
        videoContainer.getMediaRootView().addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer.setVideoView(videoView);
        // Event 200 is dispatched once the container holds the player, and before the container is
        // added to the host.
        dispatchEvent(new VideoEvent(200));
        container.addView(videoContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onPlayerCommand(PlayerCommand playerCommand) {
        if (playerCommand != null) {
            // Only command type 2009 is acted on here. A negative progress value skips the seek,
            // but the command still reaches the superclass.
            if (playerCommand.getType() == 2009) {
                int progress = (int) playerCommand.getData();
                if (progress >= 0) {
                    seek(progress);
                }
            }
        }
        super.onPlayerCommand(playerCommand);
    }

    @Override
    public Context getContext() {
        return contextRef != null && contextRef.get() != null ? contextRef.get() : null;
    }

    @Override
    public VideoGestureSupportViewGroup getGestureContainer() {
        return videoContainer != null ? videoContainer.getPluginMainContainer() : null;
    }

    @Override
    public void onVideoStateChange(int state) {
        // The superclass sees the state change before any event derived from it is dispatched.
        super.onVideoStateChange(state);
        VideoEvent event;
        switch (state) {
            case 3:
                event = new VideoEvent(108);
                break;
            case 2:
                event = new VideoEvent(100);
                break;
            case 4:
                // State 4 also starts the progress messages that event 2012 removes.
                sendProgressMessage();
                event = new VideoEvent(103);
                break;
            case 5:
                event = new VideoEvent(104);
                // needRestart is used once here: it is passed on as is_from_float_window, then
                // cleared.
                if (needRestart) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_from_float_window", needRestart);
                    event.setBundle(bundle);
                    needRestart = false;
                }
                break;
            case 7:
                Bundle bundle = new Bundle();
                bundle.putInt("duration", getDuration());
                // getAndSet runs first, so playAfterSeek is cleared every time. For example, if
                // playAfterSeek is true, event 402 is sent with the duration and needRestart is
                // reset. If both flags are false, event 102 is sent. Both branches dispatch and
                // return themselves.
                if (playAfterSeek.getAndSet(false) || needRestart) {
                    event = new VideoEvent(402);
                    event.setBundle(bundle);
                    dispatchEvent(event);
                    needRestart = false;
                    return;
                }
                event = new VideoEvent(102);
                event.setBundle(bundle);
                dispatchEvent(event);
                return;
            case -1:
                event = new VideoEvent(110);
                break;
            case 6:
                event = new VideoEvent(113);
                break;
            default:
                // States not listed produce no event.
                return;
        }
        dispatchEvent(event);
    }

    @Override
    public VideoPlayerView getVideoView() {
        VideoPlayerView playerView = super.getVideoView();
        if (playerView == null) {
            createVideoView(context);
        }
        return playerView;
    }

    @Override
    public void release() {
        // Adds nothing to the superclass release, so contextRef and videoContainer keep their
        // values.
        super.release();
    }
}

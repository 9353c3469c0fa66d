/*
 * Drives the video player's overlay controls (top bar, center play button, bottom toolbar, thin
 * progress bar and speed panel) from player events and user input. handleVideoEvent maps numbered
 * events to changes in isPlaying, isLoading, playbackStarted, barShown, isFullScreen and
 * showState. It pushes play-button state to the views through notifyBarsState and visibility
 * through updateBarState. initToolbars creates the views on event 200; until all four bar layouts
 * exist, setBarShown and the posted visibility update do nothing. While playing, shown bars are
 * hidden 3000 ms later by a delayed message that handleMessage receives, and bar listeners turn
 * clicks and seek-bar drags into events sent through getEventDispatcher.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 视频工具栏插件：顶部bar，底部bar，进度条bar，倍速面板以及中间播放按钮
 */
public class ToolbarPlugin extends BasePlugin implements VideoGestureSupportViewGroup.GestureListener,
        MessageHandler.MessageCallback {
    /**
     * Passed with a per-method key to every PatchProxy.proxy call below; whenever proxy returns
     * non-null the method returns at once (with the proxied result where it returns a value), so
     * the bodies run only when no redirect handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "video_ToolbarPlugin";
    //播放中三秒后自动隐藏bar
    private static final int MSG_HIDE_BARS = 1001;
    /**
     * Delay in milliseconds between scheduleHide and the MSG_HIDE_BARS message that hides the
     * bars; each reschedule restarts the full interval.
     */
    private static final int HIDE_DELAY_MS = 3000;
    private TopBarLayout topBar;
    private CenterPlayBarLayout centerPlayBar;
    private ProgressBarLayout progressBar;
    private BottomToolbarLayout bottomBar;
    private SpeedPanelView speedPanel;
    /**
     * Display configuration received with event 203; while null, updateBarState leaves per-button
     * visibility as is and treats controls as allowed.
     */
    private PlayerState showState;
    /**
     * Gates the center bar, bottom bar and progress bar in updateBarState: none of them can be
     * visible until an event sets this true, and event 204 clears it.
     */
    private boolean playbackStarted = false;
    /**
     * Center play bar visibility saved when a seek drag or horizontal fling hides the bar; null
     * means nothing is saved, so onTouchDown and onSeekStop restore it once and then clear it.
     */
    private Boolean wasPlayingBeforeSeek = null;
    /**
     * Delivers MSG_HIDE_BARS back to handleMessage through this class's MessageCallback;
     * scheduleHide and cancelHide add or remove only that message type.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Requested bar visibility; the views follow it only after updateBarState combines it with
     * full screen, the speed panel and showState.
     */
    private boolean barShown = false;
    private boolean isPlaying = false;
    /**
     * Sent with isPlaying to both play buttons by notifyBarsState; set by events 102 and 402,
     * cleared by 103, 104 and 204 and when a seek drag begins.
     */
    private boolean pendingLoad = false;
    /**
     * While true, setBarShown ignores show requests, so the overlay stays hidden from event 100
     * until 108 or 113 clears the flag.
     */
    private boolean isLoading = false;
    /**
     * Full screen state from event 202; when false, updateBarState keeps the top, center and
     * bottom bars hidden.
     */
    private boolean isFullScreen = false;


    @Override
    public void onGestureCancel() {
    }

    //自动隐藏bar
    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                "65a61d59afe4eaa468212b43a1e12f44") != null) {
            return;
        }
        // Only the hide message is handled; setBarShown(false) also removes any other queued hide
        // and refreshes visibility.
        if (msg.what == MSG_HIDE_BARS) {
            setBarShown(false);
        }
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false,
                "32b3fb4c76b66cd02c11f410b9a7dd15") != null) {
            return;
        }
        // A new touch undoes the hide done by a fling or seek start, putting the center bar back
        // to its saved visibility.
        if (wasPlayingBeforeSeek != null) {
            centerPlayBar.setVisible(wasPlayingBeforeSeek);
            wasPlayingBeforeSeek = null;
        }
        // Restarts the auto-hide so bars shown during playback stay another 3000 ms after this
        // touch; when paused it only removes a queued hide.
        scheduleHide();
    }

    @Override
    public void onGestureFling(Integer orientation, MotionEvent e1, MotionEvent e2) {
        if (PatchProxy.proxy(new Object[]{orientation, e1, e2}, this, changeQuickRedirect, false,
                "e67664298b02be5d0329b9eaf44289d7") != null) {
            return;
        }
        // An open speed panel absorbs the fling: it is dismissed and no seek handling follows.
        if (speedPanel != null && speedPanel.isShowing()) {
            speedPanel.dismiss();
        } else if (orientation != null) {
            // 水平方向
            if (1 == orientation) {
                // The center bar's visibility is saved and the bar hidden only when showState
                // allows the seek gesture; with showState null nothing changes.
                if (showState != null && showState.seekGestureEnabled) {
                    wasPlayingBeforeSeek = centerPlayBar.isVisible();
                    centerPlayBar.setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean handleVideoEvent(VideoEvent videoEvent) {
        // A proxied result is returned as is; otherwise the event updates the bars and is passed
        // on to super.handleVideoEvent, whose result is returned, except event 200 while bars are
        // missing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoEvent}, this, changeQuickRedirect, false,
                "ade2a8a20d268927888704088304f259");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A null event skips all handling and goes straight to super.
        if (videoEvent != null) {
            Log.d(LOG_TAG, "handleVideoEvent " + videoEvent.getType() + "");
            int what = videoEvent.getType();
            Bundle bundle = videoEvent.getExtras();
            int duration;
            // 按事件id更新各bar状态
            switch (what) {
                // Marks loading before hiding, so setBarShown drops later show requests until 108
                // or 113 clears the flag.
                case 100:
                    isLoading = true;
                    setBarShown(false);
                    break;
                case 101:
                    // Hides the bars and resets the three bar layouts, leaving playbackStarted and
                    // pendingLoad unchanged.
                    setBarShown(false);
                    if (centerPlayBar != null) {
                        centerPlayBar.reset();
                    }
                    if (bottomBar != null) {
                        bottomBar.reset();
                    }
                    if (progressBar != null) {
                        progressBar.reset();
                    }
                    isPlaying = false;
                    break;
                case 102:
                    // Shows the bars with the play buttons in pending state and fills both
                    // progress displays: position and total are both the duration, e.g. 15000
                    // gives postUpdateProgress(15000, 15000), or 0 and 0 without extras. Because
                    // isPlaying is false, no auto-hide is armed, and the show is dropped if
                    // isLoading is still set.
                    isPlaying = false;
                    pendingLoad = true;
                    cancelHide();
                    setBarShown(true);
                    notifyBarsState();
                    if (videoEvent.getExtras() != null) {
                        duration = videoEvent.getExtras().getInt("duration");
                    } else {
                        duration = 0;
                    }
                    if (bottomBar != null) {
                        bottomBar.postUpdateProgress(duration, duration);
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(duration, duration);
                    }
                    break;
                case 108:
                    // Clears isLoading before setBarShown(true); in the opposite order setBarShown
                    // would drop the request. The duration defaults to 0 when the event has no
                    // extras.
                    isLoading = false;
                    if (videoEvent.getExtras() != null) {
                        duration = videoEvent.getExtras().getInt("duration");
                    } else {
                        duration = 0;
                    }
                    if (bottomBar != null) {
                        bottomBar.setDuration(duration);
                    }
                    setBarShown(true);
                    break;
                case 113:
                    // Resets the bar layouts and both flags, then shows the bars; with isPlaying
                    // now false they get no auto-hide.
                    if (centerPlayBar != null) {
                        centerPlayBar.reset();
                    }
                    if (bottomBar != null) {
                        bottomBar.reset();
                    }
                    if (progressBar != null) {
                        progressBar.reset();
                    }
                    isLoading = false;
                    isPlaying = false;
                    setBarShown(true);
                    break;
                case 103:
                    // Updates the play buttons and visibility with the new playbackStarted, then
                    // hides the bars until the user taps the container.
                    playbackStarted = true;
                    isPlaying = true;
                    pendingLoad = false;
                    notifyBarsState();
                    updateBarState();
                    setBarShown(false);
                    break;
                case 104:
                    // Stops the auto-hide so paused bars keep their current state.
                    isPlaying = false;
                    pendingLoad = false;
                    notifyBarsState();
                    if (bundle != null) {
                        // barShown and playbackStarted are written directly rather than through
                        // setBarShown, which skips its isLoading and areBarsReady checks and arms
                        // no hide.
                        if (bundle.getBoolean("is_from_float_window", false)) {
                            barShown = true;
                            playbackStarted = true;
                            updateBarState();
                        }
                    }
                    cancelHide();
                    break;
                case 204:
                    // Clearing playbackStarted keeps the center and bottom bars and the progress
                    // bar hidden until a later event sets it again.
                    playbackStarted = false;
                    pendingLoad = false;

                    if (centerPlayBar != null) {
                        centerPlayBar.reset();
                    }
                    if (bottomBar != null) {
                        bottomBar.reset();
                    }
                    if (progressBar != null) {
                        progressBar.reset();
                    }
                    setBarShown(false);
                    break;
                case 401:
                    // Same direct write of barShown as the float-window path of 104, with the
                    // timer cancelled so the bars stay while not playing.
                    isPlaying = false;
                    playbackStarted = true;
                    barShown = true;
                    notifyBarsState();
                    updateBarState();
                    cancelHide();
                    break;
                case 402:
                    // Like 401, plus pendingLoad and a full progress display built the same way as
                    // in 102.
                    isPlaying = false;
                    playbackStarted = true;
                    barShown = true;
                    pendingLoad = true;
                    notifyBarsState();
                    updateBarState();
                    cancelHide();
                    if (videoEvent.getExtras() != null) {
                        duration = videoEvent.getExtras().getInt("duration");
                    } else {
                        duration = 0;
                    }
                    if (bottomBar != null) {
                        bottomBar.postUpdateProgress(duration, duration);
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(duration, duration);
                    }
                    break;
                // 进度更新
                case 111:
                    // Here duration holds the playback position and dur the total; both go to the
                    // bottom bar and the progress bar, e.g. position 4000 of 20000.
                    duration = bundle.getInt("position");
                    int dur = bundle.getInt("duration");
                    if (bottomBar != null) {
                        bottomBar.postUpdateProgress(duration, dur);
                    }
                    if (progressBar != null) {
                        progressBar.setProgress(duration, dur);
                    }
                    break;
                // 缓冲百分比
                case 106:
                    // The same percent feeds the bottom bar's secondary progress and the progress
                    // bar's cache display.
                    if (bottomBar != null) {
                        bottomBar.setSecondaryProgress(bundle.getInt("percent"));
                    }
                    if (progressBar != null) {
                        progressBar.setCachePercent(bundle.getInt("percent"));
                    }
                    break;
                // 拖动进度
                case 116:
                    // Only gesture-originated seeks move the bars here; a 116 event tagged
                    // "seekBar", as built in onSeekProgress below, leaves them unchanged, and
                    // events without a position are ignored.
                    if (bundle.containsKey("position")) {
                        String seekFrom = bundle.getString("seekFrom", null);
                        if ("seekGesture".equals(seekFrom)) {
                            int positon = bundle.getInt("position");
                            bottomBar.updateSeekPosition(positon);
                            progressBar.updateSeekPosition(positon);
                        }
                    }
                    break;
                case 105:
                    // Hides only the center play bar; 107 shows it again unless the speed panel is
                    // open.
                    if (centerPlayBar != null) {
                        centerPlayBar.setVisible(false);
                    }
                    break;
                case 107:
                    if (centerPlayBar != null) {
                        centerPlayBar.setVisible(!speedPanel.isShowing());
                    }
                    break;
                // 全屏切换
                case 202:
                    // The flag drives the top bar directly and the layout mode of the other bars,
                    // closes the speed panel and shows the bars only in full screen; outside it
                    // every bar but the progress bar stays hidden anyway.
                    isFullScreen = bundle.getBoolean("fullscreen");
                    if (topBar != null) {
                        topBar.setFullScreen(isFullScreen);
                        topBar.setVisible(isFullScreen);
                    }
                    if (centerPlayBar != null) {
                        centerPlayBar.setFullScreen(isFullScreen);
                    }
                    if (bottomBar != null) {
                        bottomBar.setFullScreen(isFullScreen);
                    }
                    if (speedPanel != null) {
                        speedPanel.dismiss();
                    }
                    setBarShown(isFullScreen);
                    break;
                // 显示配置更新
                case 203:
                    // Replaces the whole configuration; a missing key leaves showState null, which
                    // updateBarState treats as controls allowed.
                    showState = (PlayerState) bundle.getSerializable("showState");
                    updateBarState();
                    break;
                // 倍速变化
                case 120:
                    // Speed defaults to 1.0f; the panel is set only when its value differs, and
                    // the bottom bar label is refreshed from the panel either way, e.g. 2.0f while
                    // the panel holds 1.0f updates both.
                    float speed = bundle.getFloat("speed", 1.0f);
                    if (speedPanel.getSpeed() != speed) {
                        speedPanel.setSpeed(speed);
                    }
                    bottomBar.setSpeedLabel(speedPanel.getLabel());
                    playbackStarted = true;
                    setBarShown(true);
                    break;
                case 205:
                    // Marks playback as started and shows the bars, with an auto-hide only if
                    // isPlaying is set.
                    playbackStarted = true;
                    setBarShown(true);
                    break;
                case 200:
                    // The first 200 event while any bar is missing creates them and is consumed
                    // without reaching super; once all four exist, 200 goes to super as usual.
                    if (!areBarsReady()) {
                        initToolbars();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.handleVideoEvent(videoEvent);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "fe8487f3e6309128620743d174ebee8b") != null) {
            return;
        }
        // Drops any saved center bar visibility and any queued auto-hide; views and other flags
        // keep their values.
        wasPlayingBeforeSeek = null;
        cancelHide();
    }

    @Override
    public int getPluginType() {
        return 201;
    }

    /**
     * Every show or hide request goes through here: it does nothing before initToolbars has
     * created the four bar layouts and drops a show request while isLoading, without recording it.
     * Otherwise it stores the request, refreshes visibility and restarts the auto-hide, which
     * scheduleHide arms only during playback. E.g. a tap while playing shows the bars and arms a
     * 3000 ms hide; the same tap while paused shows them with no hide.
     */
    private void setBarShown(boolean shown) {
        if (PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "e751a2b98bac8a05225edd02d303449e") != null) {
            return;
        }
        if (!areBarsReady()) { // bar未初始化时直接返回
            return;
        }
        if (isLoading && shown) {
            return;
        }
        barShown = shown;
        cancelHide();
        updateBarState();
        if (barShown) {
            scheduleHide();
        }
    }

    /**
     * Removing before sending keeps at most one hide message queued, so each call restarts the
     * full delay: a touch 2000 ms after showing moves the hide from 3000 ms to 5000 ms. When not
     * playing any queued hide is removed instead, so paused bars stay up.
     */
    private void scheduleHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ebcaa876b2b6e31b6494b2e6836a436e") != null) {
            return;
        }
        if (isPlaying) {
            if (messageHandler != null) {
                messageHandler.removeMessages(MSG_HIDE_BARS);
                Message msg = messageHandler.obtainMessage(MSG_HIDE_BARS);
                messageHandler.sendMessageDelayed(msg, HIDE_DELAY_MS);
            }
        } else {
            cancelHide();
        }
    }

    /**
     * Removes a queued hide message without touching barShown or any view.
     */
    private void cancelHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "634499a89974c7c6f1b07730d7058bca") != null) {
            return;
        }
        if (messageHandler != null) {
            messageHandler.removeMessages(MSG_HIDE_BARS);
        }
    }


    /**
     * Checks only the four bar layouts; the speed panel is not part of this test.
     */
    private boolean areBarsReady() {
        return topBar != null
                && centerPlayBar != null
                && bottomBar != null
                && progressBar != null;
    }

    /**
     * Visibility is computed in a Runnable posted to the container, so it runs later on the view's
     * thread and reads the fields as they are then, not when posted; several posts in a row all
     * apply the latest state. Without a container nothing is posted.
     */
    private void updateBarState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "4b64bdc612a98170168b105c27b39182") != null) {
            return;
        }
        if (getContainer() != null) {
            getContainer().post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "1bc79cefd6eaf12eb1e05fa5820244b9") != null) {
                        return;
                    }
                    // Rechecked inside the Runnable because it runs after the post.
                    if (topBar == null
                            || centerPlayBar == null
                            || bottomBar == null
                            || progressBar == null) {
                        Log.w(LOG_TAG, "some of bar is null");
                        return;
                    }

                    // The top, center and bottom bars need a show request, a closed speed panel
                    // and full screen; e.g. barShown true with isFullScreen false gives false and
                    // hides all three.
                    boolean barShownCopy = barShown && !speedPanel.isShowing() && isFullScreen;

                    if (showState != null) {
                        // showState can veto the bars further, and when it disables controls an
                        // open speed panel is closed too.
                        barShownCopy = barShownCopy && showState.showControls;

                        if (speedPanel.isShowing() && !showState.showControls) {
                            speedPanel.dismiss();
                        }

                        boolean showCenterPlayBtn = showState.showCenterPlayBtn();
                        boolean showBottomPlayBtn = showState.showBottomPlayBtn();
                        boolean showFullScreenBtn = showState.showFullScreenBtn();
                        boolean showMuteBtn = showState.showMuteBtn();
                        boolean showSpeedControlBtn = showState.showSpeedControlBtn();

                        Log.i(LOG_TAG, "updateBarShowState"
                                + "showCenterPlayBtn= " + showCenterPlayBtn
                                + "showBottomPlayBtn= " + showBottomPlayBtn
                                + "showFullScreenBtn= " + showFullScreenBtn
                                + "showMuteBtn= " + showMuteBtn
                                + "showSpeedControlBtn= " + showSpeedControlBtn);

                        // Per-button visibility from showState is applied even while the bars are
                        // hidden, so the buttons are right once the bars appear.
                        centerPlayBar.setPlayButtonShown(showCenterPlayBtn);
                        bottomBar.setBottomPlayVisibility(showBottomPlayBtn);
                        bottomBar.setFullScreenVisibility(showFullScreenBtn);
                        bottomBar.setMuteState(showMuteBtn, showState.muted);
                        bottomBar.setSpeedControlVisibility(showSpeedControlBtn);
                        bottomBar.setPreVisibility(showState.showPreviousBtn());
                        bottomBar.setNextVisibility(showState.showNextBtn());
                        bottomBar.setZoomOutVisibility(showState.showZoomOutBtn());

                    }

                    // The center and bottom bars also need playbackStarted, the bottom bar also
                    // needs !shouldHideBottomBar(), and the top bar needs its own canShow().
                    topBar.setVisible(barShownCopy && topBar.canShow());
                    centerPlayBar.setVisible(playbackStarted && barShownCopy);
                    bottomBar.setVisible(playbackStarted && barShownCopy && !shouldHideBottomBar());
                    // The thin progress bar stands in for the bottom bar: it shows only when the
                    // bottom bar is not visible, so after playback starts, hiding the bottom bar
                    // brings it up, provided controls are allowed and the speed panel is closed.
                    progressBar.setVisible(
                            !speedPanel.isShowing()
                                    && playbackStarted
                                    && !bottomBar.isVisible()
                                    && (showState == null || showState.showControls)
                    );
                }
            });
        }
    }

    /**
     * Pushes isPlaying and pendingLoad to both play buttons so the center and bottom buttons
     * match; a missing bar is skipped.
     */
    private void notifyBarsState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "bd46e5a60d4839876d1542c7eb0e4b89") != null) {
            return;
        }
        if (centerPlayBar != null) {
            centerPlayBar.updatePlayState(isPlaying, pendingLoad);
        }
        if (bottomBar != null) {
            bottomBar.setPlayState(isPlaying, pendingLoad);
        }
    }

    /**
     * Registers this plugin for container gestures, makes a container tap close the speed panel or
     * toggle the bars, and creates each bar and the speed panel only while it is still null,
     * wiring its listener at creation. It expects getContainer() to be non-null. The closing
     * setBarShown(true) is the first show request that can pass areBarsReady.
     */
    protected void initToolbars() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2d5884a6c7a8e6c0cdc756696812054c") != null) {
            return;
        }
        getContainer().gestureListeners.add(this);

        getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                        "21f7f94545334c63811aa9ec1a14c189") != null) {
                    return;
                }
                // A tap with the speed panel open only closes it; the dismiss listener set below
                // calls setBarShown(true) when it fires.
                if (speedPanel != null && speedPanel.isShowing()) {
                    speedPanel.dismiss();
                } else {
                    setBarShown(!barShown);
                }
            }
        });
        if (centerPlayBar == null) {
            centerPlayBar = new CenterPlayBarLayout();
            centerPlayBar.attach(getContext(), getContainer());
            centerPlayBar.setListener(new CenterPlayBarLayout.PlayPauseListener() {
                @Override
                public void onPlayOrPauseClick(boolean playOrPause) {
                    if (PatchProxy.proxy(new Object[]{new Byte(playOrPause ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, "4496e8085713dfd129104186cb6888ec") != null) {
                        return;
                    }
                    Log.i(LOG_TAG, "onCenterPlayOrPauseBtnClick, " + playOrPause);
                    // True sends 2007 and false 2008; the bottom bar's play button uses the same
                    // pair.
                    if (playOrPause) {
                        getEventDispatcher().dispatchEvent(2007);
                    } else {
                        getEventDispatcher().dispatchEvent(2008);
                    }
                }
            });
        }

        if (topBar == null) {
            topBar = new TopBarLayout();
            topBar.attach(getContext(), getContainer());
            topBar.setListener(new TopBarLayout.Listener() {

                @Override
                public void onBackClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "c90fa239c72b2a2e42da523f4a69eed0") != null) {
                        return;
                    }
                    Log.i(LOG_TAG, "onTopFullScreenBackClick");
                    // The back click is forwarded as event 1008 only when a dispatcher exists.
                    if (getEventDispatcher() != null) {
                        getEventDispatcher().dispatchEvent(1008);
                    }
                }
            });
        }
        if (bottomBar == null) {
            bottomBar = new BottomToolbarLayout();
            bottomBar.attach(getContext(), getContainer());
            bottomBar.setControlListener(new BottomToolbarLayout.PlayerControlListener() {

                @Override
                public void onSeekStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "4187afdf4e3a51b2652a32b88724fee2") != null) {
                        return;
                    }
                    // Stops the auto-hide so the bars stay during the drag, clears a pending state
                    // so the buttons drop it, and hides the center bar after saving its visibility
                    // for onSeekStop.
                    cancelHide();
                    if (getEventDispatcher() != null) {
                        getEventDispatcher().dispatchEvent(2010);
                    }
                    if (pendingLoad) {
                        //跳转时清除pending状态
                        pendingLoad = false;
                        notifyBarsState();
                    }
                    wasPlayingBeforeSeek = centerPlayBar.isVisible();
                    centerPlayBar.setVisible(false);
                }

                @Override
                public void onSeekProgress(int seekPos) {
                    if (PatchProxy.proxy(new Object[]{new Integer(seekPos)}, this, changeQuickRedirect, false,
                            "4f342d24c31472af7a51139a47df37fb") != null) {
                        return;
                    }
                    // Each drag step goes out as event 116 tagged "seekBar", so handleVideoEvent
                    // can tell it from gesture seeks.
                    Bundle pos = new Bundle();
                    pos.putInt("position", seekPos);
                    pos.putString("seekFrom", "seekBar");
                    getEventDispatcher().dispatchEvent(new PlayerEvent(116, pos));
                }

                @Override
                public void onSeekStop(int seekPos, int sbMax) {
                    if (PatchProxy.proxy(new Object[]{new Integer(seekPos), new Integer(sbMax)}, this,
                            changeQuickRedirect, false, "140f4da5877ec705e5f8cfc138a5c404") != null) {
                        return;
                    }
                    // Restores the center bar saved by onSeekStart, announces the end of the drag
                    // with event 117 and rearms the auto-hide if playing.
                    if (wasPlayingBeforeSeek != null) {
                        centerPlayBar.setVisible(wasPlayingBeforeSeek);
                        wasPlayingBeforeSeek = null;
                    }
                    if (getEventDispatcher() != null) {
                        getEventDispatcher().dispatchEvent(new PlayerEvent(117));
                    }
                    scheduleHide();
                }

                @Override
                public void onSeekCompleted(int seekPos, boolean isOutOfBuffer) {
                    if (PatchProxy.proxy(new Object[]{new Integer(seekPos),
                            new Byte(isOutOfBuffer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                            "b437019fad8ce7edf8400f639bd0f8a3") != null) {
                        return;
                    }
                    // The final position goes out as value event 2009; isOutOfBuffer is only
                    // logged.
                    if (getEventDispatcher() != null) {
                        Log.d(LOG_TAG, "seekTo, seekPos: " + seekPos + " isOutofBuffer: " + isOutOfBuffer);
                        getEventDispatcher().dispatchEvent(new PlayerValueEvent(2009, seekPos));
                    }
                }

                @Override
                public void onPlayClicked(boolean isPlayClick) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isPlayClick ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, "932d5fe7bcb59def5101c57b51409195") != null) {
                        return;
                    }
                    Log.i(LOG_TAG, "onBottomPlayOrPauseClick, curIsPlaying" + isPlaying + ", isPlay: " + isPlayClick);
                    if (isPlayClick) {
                        getEventDispatcher().dispatchEvent(2007);
                    } else {
                        getEventDispatcher().dispatchEvent(2008);
                    }
                }

                @Override
                public void onVideoEnd() {

                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "6d6428d27ac146719d2aa1877e3c437d") != null) {
                        return;
                    }
                    if (getEventDispatcher() != null) {
                        Log.i(LOG_TAG, "onFullScreenClick, oldFullScreenState: " + isFullScreen);
                    }
                }

                @Override
                public void onZoomOut() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "d7401ec41193b9c33a7dd10d15c21f28") != null) {
                        return;
                    }
                    // Zoom out, previous and next each forward a fixed event code with no local
                    // state change.
                    getEventDispatcher().dispatchEvent(1009);
                }

                @Override
                public void onPrevious() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "65851ca0fcee89759368014956a91cd5") != null) {
                        return;
                    }
                    getEventDispatcher().dispatchEvent(1010);
                }

                @Override
                public void onNext() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "dcdc1660cf0c610e5cd4eda689cd248b") != null) {
                        return;
                    }
                    getEventDispatcher().dispatchEvent(1011);
                }

                @Override
                public boolean onSeekBarTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect,
                            false, "36fb3fa4e01b44760cb21eadd188d7d3");
                    if (result != null) {
                        return (Boolean) result.result;
                    }
                    // Stops the container from intercepting touches from press until release or
                    // cancel, so its gesture handling does not take over a seek-bar drag;
                    // returning false leaves the event unconsumed.
                    if (event != null) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                getContainer().requestDisallowInterceptTouchEvent(true);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                getContainer().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                    }
                    return false;
                }
            });
        }
        if (progressBar == null) {
            progressBar = new ProgressBarLayout();
            progressBar.attach(getContext(), getContainer());
        }
        if (speedPanel == null) {
            speedPanel = new SpeedPanelView(getContext());
            speedPanel.setOnDismissListener(new SpeedPanelView.DismissListener() {

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "d05fcb0561a1877db0f8edc5dd98294f") != null) {
                        return;
                    }
                    // Closing the speed panel shows the bars again, which rearms the auto-hide
                    // when playing.
                    setBarShown(true);
                }
            });
            speedPanel.setOnSpeedSelectListener(new SpeedPanelView.SpeedSelectListener() {
                @Override
                public void onSpeedSelected(float speed) {
                    if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false,
                            "15d793211ef7a2f10ba3fff95b89d25e") != null) {
                        return;
                    }
                    Log.i(LOG_TAG, "onSpeedSelect, speed: " + speed);
                    // Only dispatches the chosen speed; the bottom bar label is updated by event
                    // 120 in handleVideoEvent.
                    if (getEventDispatcher() != null) {
                        getEventDispatcher().dispatchEvent(new PlayerValueEvent(2015, speed));
                    }
                }
            });
            // Starts at 1x and fills the container, since -1 is MATCH_PARENT for both width and
            // height.
            speedPanel.setSpeed(1f);
            getContainer().addView(speedPanel, new ViewGroup.LayoutParams(-1, -1));
        }
        setBarShown(true);
    }

}

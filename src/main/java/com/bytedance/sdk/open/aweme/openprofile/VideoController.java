/*
 * Drives an Android MediaPlayer behind a VideoPlayerView and reports its state as an integer play
 * state. loadVideo builds a new player when the video changes, wires its prepared, size, error,
 * completion and info callbacks, then prepares it asynchronously. Every state change goes through
 * setPlayState, which notifies onVideoStateChange and both listeners. Playback is gated on the
 * view's surface: startPlayback queues doPlay until onSurfaceAvailable binds a surface and drains
 * the queue. While playing, a handler message repeats every 250 ms to publish duration and
 * position events.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.videoview.VideoConstant;
import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoPlayerView;
import com.bytedance.sdk.open.aweme.utils.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the callback target both for the view's surface events and for the handler's progress
 * messages; setVideoView registers it with the view.
 */
public abstract class VideoController extends BaseVideoController implements VideoPlayerView.VideoViewCallback, MessageHandler.MessageCallback {

    private static final String TAG = "VideoController";

    //更新视频播放进度
    private static final int MSG_UPDATE_PROGRESS = 101;

    //视频播放进度更新调度间隔ms
    private static final int PROGRESS_INTERVAL_MS = 250;

    //播放状态监听
    protected ControllerListener stateListener = null;
    //播放事件监听
    protected VideoStateListener videoStateListener = null;
    protected final Context context;

    /**
     * Replaced on each video change in loadVideo and set to null by release; most methods return
     * early while it is null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Last surface delivered by onSurfaceAvailable and cleared on destroy; loadVideo binds it
     * before prepareAsync, and startPlayback binds it again before playing.
     */
    private Surface surface;
    // Surface created from the SurfaceTexture callback, owned by this controller
    private Surface textureSurface;

    //当前正在播放的视频参数
    public PlayerState videoModel;

    protected VideoPlayerView videoView;
    //视频尺寸变化监听
    protected FloatVideoWindow sizeListener;

    //视频播放宽度
    private int videoWidth;
    //视频播放高度
    private int videoHeight;

    //视频播放进度
    private int position;
    /**
     * Set in onPrepared and refreshed by updateProgress; compared with the player's current
     * position to tell whether playback sits exactly at the end.
     */
    private int duration;
    /**
     * Result of shouldReset for the most recent loadVideo call.
     */
    protected boolean needRestart;
    /**
     * Set to true only when a seek in the paused state lands exactly at the end and playback
     * restarts.
     */
    protected AtomicBoolean playAfterSeek = new AtomicBoolean(false);
    // video play state: -1 错误, 0 初始, 1 已设置数据源, 2 准备中, 3 已准备, 4 播放中, 5 暂停, 7 播放完成, 8 已释放
    private int playState = 0;
    // SurfaceTexture 已经创建
    private boolean surfaceAvailable;
    /**
     * True once a surface has been bound in onSurfaceAvailable and reset on destroy; it decides
     * whether later surfaces are bound while the float window is hidden.
     */
    private boolean surfaceAttached;
    //静音标志
    private boolean muted;
    /**
     * Delivers MSG_UPDATE_PROGRESS back to handleMessage through the MessageCallback interface.
     */
    protected MessageHandler handler = new MessageHandler(this);

    public VideoController(Context context) {
        this.context = context;
    }

    /**
     * With no surface, it toggles the surface view and queues doPlay, because runWhenReady sees
     * surfaceAvailable false and defers the call until onSurfaceAvailable. With a surface but no
     * player, nothing happens.
     */
    public void startPlayback() {
        if (!surfaceAvailable) {
            refreshSurfaceView();
            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    doPlay();
                }
            });
        } else if (mediaPlayer != null) {
            //重要，保持surface一直
            if (surface != null && playState > 1) {
                // States above 1 are preparing or later (2 to 8), so the stored surface is bound
                // again before start.
                mediaPlayer.setSurface(surface);
            }
            doPlay();
        }
    }


    public void onVideoReady() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The new Surface is bound before the previous one is released, so the player is no longer
        // using the old surface when it is freed. In the error state, the texture is ignored.
        if (mediaPlayer != null && playState != -1) {
            Surface previous = textureSurface;
            textureSurface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(textureSurface);
            if (previous != null) {
                previous.release();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress ticks are the only message type this controller handles.
        if (msg.what == MSG_UPDATE_PROGRESS) {
            updateProgress();
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        // The flag and field are set even when the bind below is skipped, so later runWhenReady
        // calls run at once while runnables queued earlier stay pending.
        surfaceAvailable = true;
        this.surface = surface;
        // After a first successful bind, while the FloatVideoManager instance exists and is not
        // showing, the surface is stored but not bound, and queued runnables stay pending.
        if (surfaceAttached) {
            if (FloatVideoManager.Companion.getInstance() != null && !FloatVideoManager.Companion.getInstance().getShowing()) {
                return;
            }
        }
        // With no player yet, the surface is only remembered; loadVideo binds it after
        // setDataSource.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSurface(surface);
        surfaceAttached = true;
        // Drains runnables deferred before the surface existed, such as the doPlay queued by
        // startPlayback.
        runPendingRunnables();
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        // Clearing these makes the next startPlayback refresh the view and defer, and lets the
        // next onSurfaceAvailable bind without the float-window check.
        surfaceAvailable = false;
        this.surface = null;
        setVideoViewFlag(false);
        surfaceAttached = false;
    }

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    public void setSizeListener(FloatVideoWindow sizeListener) {
        this.sizeListener = sizeListener;
    }

    public void setVideoView(VideoPlayerView videoView) {
        this.videoView = videoView;
        if (videoView != null) {
            videoView.setVideoViewCallback(this);
        }
    }

    public void setStateListener(ControllerListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setMute(boolean mute) {
        LogUtils.i(TAG, "setIsMute = " + mute);
        // Stored so that a player created later in loadVideo starts with the same volume, 0 or 1
        // on both channels.
        this.muted = mute;
        if (mediaPlayer != null) {
            float volume = mute ? 0 : 1;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Runs the runnable right away when a surface is available, otherwise queues it for
     * onSurfaceAvailable; pause and release discard the queue, and null is ignored.
     */
    public void runWhenReady(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (surfaceAvailable) {
            runnable.run();
        } else {
            queueRunnable(runnable);
        }
    }

    public void onVideoStateChange(int state) {
        Log.d(TAG, "onVideoStateChange: " + state);
    }

    private void queueRunnable(Runnable runnable) {
        // The list is created lazily on first use.
        if (pendingRunnables == null) {
            pendingRunnables = new ArrayList<>();
        }
        pendingRunnables.add(runnable);
    }

    public void seek(int msec) {
        if (mediaPlayer == null) {
            return;
        }
        LogUtils.d(TAG, "seek videoPlayState=" + playState);
        // Seeking is allowed only when prepared, playing, paused or completed; other states just
        // log. Progress ticks are removed first, and the seek-complete listener installed below
        // decides whether to resume them or change the state.
        if (playState == 3
                || playState == 4
                || playState == 5
                || playState == 7) {
            //移除进度更新消息
            removeProgressMessages();
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Playing resumes polling, and prepared resumes it only for auto-play models.
                    if (playState == 4) {
                        sendProgressMessage();
                    } else if (playState == 3) {
                        if (videoModel.isAutoPlay) {
                            sendProgressMessage();
                        }
                    } else if (playState == 7) {
                        if (videoModel.loop) {
                            sendProgressMessage();
                        } else {
                            // Completed and not looping: if the seek landed before the end, the
                            // state becomes paused unless the model keeps its state. For example,
                            // with duration 10000 and a seek to 4000, 4000 != 10000 gives state 5,
                            // so doPlay takes the plain start path.
                            if (mp.getCurrentPosition() != duration && !videoModel.keepStateOnSeek()) {
                                setPlayState(5);
                            }
                        }
                    } else if (playState == 5) {
                        // A paused player that lands exactly on the duration is started and marked
                        // completed, unless keepStateOnSeek holds.
                        if (mp.getCurrentPosition() == duration && !videoModel.keepStateOnSeek()) {
                            playAfterSeek.set(true);
                            mediaPlayer.start();
                            setPlayState(7);
                        }
                    }
                }
            });
            seekTo(msec);
        } else {
            LogUtils.d(TAG, "play state invalid");
        }
    }

    /**
     * Loads the source first, then applies objectFit to the view and sends event 203 carrying the
     * model.
     */
    public void setVideoModel(PlayerState showState) {
        // 设置视频数据
        setVideoSource(showState);
        // 设置布局展示状态
        updateShowState(showState);
    }

    public void setVideoSource(PlayerState showState) {
        loadVideo(showState, false);
    }

    private void loadVideo(final PlayerState showState, boolean force) {
        // A null model or URL aborts without replacing the current model.
        if (showState == null || showState.videoUrl == null) {
            LogUtils.w(TAG, "video path is null");
            return;
        }
        //视频切换
        boolean videoChanged = isVideoChanged(showState);
        videoModel = showState;
        // On the error path, the old player is reset and event 110 carries the model's error
        // message, sent after events 101 and 205 around the switch to state -1.
        if (showState.hasError) {
            //展示自定义错误信息
            resetPlayer();
            sendEvent(new PlayerEvent(101));
            setPlayState(-1);
            sendEvent(new PlayerEvent(205));
            Bundle bundle = new Bundle();
            bundle.putBoolean("showCustomErrMsg", true);
            bundle.putString(" customErrMsg", showState.errorMessage);
            sendEvent(new PlayerEvent(110, bundle));
            return;
        }
        if (videoChanged) {
            //关闭上次打开的视频流
            try {
                // The previous player is reset and released before a fresh instance takes its
                // place.
                resetPlayer();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        LogUtils.d(TAG, "onPrepared");
                        // Prepared (3) comes first so that startPlayback's doPlay takes the start
                        // branch for auto-play models.
                        setPlayState(3);
                        if (videoModel.isAutoPlay) {
                            startPlayback();
                        }
                        duration = mediaPlayer.getDuration();
                    }
                });
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        // Dimensions are read from the player and pushed to both the view and the
                        // float window.
                        videoHeight = mp.getVideoHeight();
                        videoWidth = mp.getVideoWidth();
                        if (videoView != null) {
                            videoView.setVideoSize(videoWidth, videoHeight);
                        }
                        if (sizeListener != null) {
                            sizeListener.setSize(videoWidth, videoHeight);
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the error as handled, so MediaPlayer does not go on
                        // to call the completion listener.
                        setPlayState(-1);
                        LogUtils.w(TAG, "error: what=" + what + " extra=" + extra);
                        return true;
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        LogUtils.d(TAG, "onBufferingUpdate: percent=" + percent);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtils.d(TAG, "seek completion");
                        setPlayState(7);
                    }
                });
                // handleInfo hides the black overlay at the first rendered frame.
                mediaPlayer.setOnInfoListener((mp, what, extra) -> handleInfo(mp, what, extra));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                float volume = muted ? 0 : 1;
                mediaPlayer.setVolume(volume, volume);
                // A URL that is not null but is empty leaves the new player without a data source
                // and in state -1.
                if (TextUtils.isEmpty(videoModel.videoUrl)) {
                    setPlayState(-1);
                    return;
                }
                // The state moves to 1 after the data source is set and to 2 after prepareAsync;
                // onPrepared later moves it to 3.
                mediaPlayer.setDataSource(context, Uri.parse(videoModel.videoUrl));
                setPlayState(1);
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                }
                mediaPlayer.prepareAsync();
                setPlayState(2);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building the player, including setDataSource, leaves the state
                // at -1.
                setPlayState(-1);
            }
        }
        // 视频重播
        needRestart = shouldReset(showState);
        if (needRestart) {
            videoView.setVideoSize(videoWidth, videoHeight);
            videoModel.restart = false;
            if (playState != 4) {
                //播放过程中不重新调进度
                sendProgressMessage();
            }
            restorePlaybackPosition();
            onVideoStateChange(playState);
        }

        if (shouldStartPlayback(showState)) {
            // Clearing resume makes it one-shot. In the completed state, only the notification and
            // the float window's resumed flag take effect, because restorePlaybackPosition returns
            // unless the state is paused.
            videoModel.resume = false;
            if (playState == 5 || playState == 7) {
                restorePlaybackPosition();
                onVideoStateChange(playState);
                sizeListener.setResumed(true);
            }
        }
        if (mediaPlayer != null) {
            // Looping is applied on every load, so a changed loop flag takes effect even when the
            // player is kept.
            mediaPlayer.setLooping(videoModel.loop);
        }
    }

    private boolean handleInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (videoView != null) {
                videoView.setBlackForegroundOverlayVisibility(false);
            }
        }
        // Returning false leaves the info event unhandled by this listener.
        return false;
    }

    private boolean shouldReset(PlayerState showState) {
        if (videoModel == null || mediaPlayer == null) {
            return false;
        }
        // Restart is honoured only after a player and model exist.
        return showState.restart;
    }

    private void setVideoViewFlag(boolean flag) {
        if (getVideoView() != null) {
            getVideoView().setSurfaceReady(flag);
        }
    }

    private boolean shouldStartPlayback(PlayerState showState) {
        if (videoModel == null || mediaPlayer == null) {
            return false;
        }
        return showState.resume;
    }

    private boolean isVideoChanged(PlayerState showState) {
        // With a previous model and player, the same URL without forceReload rebuilds only in the
        // error (-1) or released (8) state. For example, the same URL in state 5 keeps the player.
        // A new URL or forceReload returns true and clears forceReload on the incoming model, so
        // the next call with it does not rebuild again.
        if (videoModel != null && mediaPlayer != null) {
            if (TextUtils.equals(showState.videoUrl, videoModel.videoUrl) && !showState.forceReload) {
                return playState == -1 || playState == 8;
            }
            showState.forceReload = false;
        }
        return true;
    }

    private ArrayList<Runnable> pendingRunnables;
    /**
     * Guards against re-entry when a runnable being drained causes onSurfaceAvailable to run
     * again.
     */
    private boolean runningPending;

    private void clearPendingRunnables() {
        if (pendingRunnables != null) {
            if (!pendingRunnables.isEmpty()) {
                pendingRunnables.clear();
            }
        }
    }

    private void seekTo(int position) {
        // From API 26, SEEK_CLOSEST seeks to the nearest frame rather than a sync frame; older
        // versions use the default seek.
        if (Build.VERSION.SDK_INT >= 26) {
            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo(position);
        }
    }


    private void setPlayState(int playState) {
        boolean playStateChanged = false;
        // Listeners are notified only on an actual change, so setting the same state twice stays
        // silent.
        if (this.playState != playState) {
            playStateChanged = true;
        }
        this.playState = playState;
        if (playStateChanged) {
            onVideoStateChange(playState);
            if (stateListener != null) {
                stateListener.onStateChanged(playState);
            }
            if (videoStateListener != null) {
                videoStateListener.onVideoState(playState);
            }
        }
    }

    private void runPendingRunnables() {
        if (runningPending) {
            return;
        }
        if (pendingRunnables == null) {
            return;
        }
        if (pendingRunnables.isEmpty()) {
            return;
        }
        runningPending = true;
        // Iterating a copy lets runnables queue more work without a
        // ConcurrentModificationException. The clear that follows also drops anything queued
        // during the run.
        ArrayList<Runnable> list = new ArrayList<>(pendingRunnables);
        for (Runnable runnable : list) {
            runnable.run();
        }
        pendingRunnables.clear();
        runningPending = false;
    }

    private void updateProgress() {
        try {
            if (mediaPlayer != null && isPrepared()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                int videoDuration = mediaPlayer.getDuration();
                //播放结束时 进度同步为总时长
                int newPosition = isEnded() ? videoDuration : currentPosition;
                position = newPosition;
                duration = videoDuration;
                Log.d(TAG, "update progress, duration = " + duration + " current = " + currentPosition);
                // Event 111 is sent only for a positive duration.
                if (duration > 0) {
                    PlayerEvent event = new PlayerEvent(111);
                    Bundle bundle = new Bundle();
                    bundle.putInt("duration", duration);
                    bundle.putInt("position", position);
                    event.setData(bundle);
                    sendEvent(event);
                }
            }
            // Rescheduling only while playing means polling stops by itself after a pause,
            // completion or error.
            if (isPlaying()) {
                Message msg = handler.obtainMessage(MSG_UPDATE_PROGRESS);
                handler.sendMessageDelayed(msg, PROGRESS_INTERVAL_MS);
            }
        } catch (Exception e) {
            Log.e(TAG, "update progress exception: " + e);
        }
    }


    private void resetPlayer() {
        if (mediaPlayer != null) {
            try {
                // The player is reset before release, and the overlay is shown again until the
                // next video renders its first frame.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                LogUtils.w(TAG, "resetPlayer fail");
            }
            if (videoView != null) {
                videoView.setBlackForegroundOverlayVisibility(true);
            }
        }
    }

    private void restorePlaybackPosition() {
        // Acts only when paused with a player; it seeks in place to the position the player
        // already reports, unless that equals the duration.
        if (playState != 5 || mediaPlayer == null) {
            return;
        }
        // 还原播放位置，若已播放完直接返回
        if (mediaPlayer.getCurrentPosition() == duration) {
            return;
        }
        seekTo(mediaPlayer.getCurrentPosition());

    }

    /**
     * Cancels any queued progress tick, for example before a seek.
     */
    protected void removeProgressMessages() {
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * The state decides the action: playing does nothing, prepared or paused starts, completed
     * reports REPLAY then starts, and 1 or 6 prepare synchronously then start. Preparing (2) waits
     * for onPrepared, and other states refuse. Only the started paths reach state 4; exceptions
     * leave the state unchanged.
     */
    protected void doPlay() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            Log.d(TAG, "doPlay videoPlayState=" + playState);
            LogUtils.d(TAG, "doPlay videoPlayState=" + playState);
            if (playState == 4) {
                LogUtils.d(TAG, "STATE_PLAYING, do nothing");
            } else if (playState == 5 || playState == 3) {
                mediaPlayer.start();
            } else if (playState == 7) {
                if (videoStateListener != null) {
                    videoStateListener.onVideoAction(VideoConstant.VideoActionType.REPLAY);
                }
                mediaPlayer.start();
            } else if (playState == 1 || playState == 6) {
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                if (playState == 2) {
                    LogUtils.d(TAG, "wait for preparing");
                    return;
                }
                LogUtils.d(TAG, "videoPlayState error,can't play");
                return;
            }
            setPlayState(4);
        } catch (Exception exception) {
        }
    }

    public void updateShowState(PlayerState showState) {
        // The view's object fit is set only when a view is attached, but event 203 is sent either
        // way.
        VideoPlayerView coreVideoView = getVideoView();
        if (coreVideoView != null) {
            coreVideoView.setObjectFit(showState.objectFit);
        } else {
            LogUtils.w(TAG, "updateShowStateError coreVideoView == null");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("showState", showState);
        sendEvent(new PlayerEvent(203, bundle));
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public ControllerListener getStateListener() {
        return stateListener;
    }

    public VideoPlayerView getVideoView() {
        return videoView;
    }

    /**
     * Besides the preparing state, prepared or playing also count as preparing for auto-play
     * models.
     */
    public boolean isPreparing() {
        if (mediaPlayer == null) {
            return false;
        }
        if (playState == 2) {
            return true;
        }
        return (playState == 3 || playState == 4) &&
                videoModel != null && videoModel.isAutoPlay;
    }

    /**
     * True for every state from 3 upward except released (8); error, initial, data-source-set and
     * preparing give false.
     */
    public boolean isPrepared() {
        return mediaPlayer != null &&
                playState >= 3 && playState != 8;
    }

    public boolean isEnded() {
        return mediaPlayer != null && playState == 7;
    }

    public boolean isLooping() {
        return videoModel != null && videoModel.loop;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && playState == 4;
    }

    public void pause() {
        // The queue is cleared first, even with no player, so a deferred doPlay cannot start after
        // a pause.
        clearPendingRunnables();
        if (mediaPlayer == null) {
            return;
        }
        LogUtils.d(TAG, "pauseVideo videoPlayState=" + playState);
        if (playState == 4) {
            mediaPlayer.pause();
            setPlayState(5);
        } else {
            LogUtils.d(TAG, "current state is not playing, don't need pause");
        }
    }

    public void refreshSurfaceView() {
        // Sets the surface view GONE and then VISIBLE back to back; startPlayback calls this when
        // no surface is available.
        if (getVideoView() != null) {
            getVideoView().setSurfaceViewVisible(View.GONE);
            getVideoView().setSurfaceViewVisible(View.VISIBLE);
        }
    }

    /**
     * Frees the player and the controller-owned texture surface, drops queued runnables and ticks,
     * then notifies state 8. Dropping the model makes the next loadVideo treat any model as a
     * change; exceptions are swallowed.
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (textureSurface != null) {
                textureSurface.release();
                textureSurface = null;
            }
            clearPendingRunnables();
            removeProgressMessages();
            setPlayState(8);
            videoModel = null;
        } catch (Exception e) {
        }
    }

    /**
     * 是否可以播放视频
     *
     * @return true 可以播放视频
     */
    protected boolean isPlayable() {
        return true;
    }


    protected void sendProgressMessage() {
        // Sends a tick only when none is pending, so repeated calls never start parallel polling
        // loops.
        if (handler != null && !handler.hasMessages(MSG_UPDATE_PROGRESS)) {
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * Runs loadVideo again with the current model; whether a new player is built still depends on
     * isVideoChanged.
     */
    public void reload() {
        if (videoModel != null) {
            loadVideo(videoModel, true);
        }
    }
}

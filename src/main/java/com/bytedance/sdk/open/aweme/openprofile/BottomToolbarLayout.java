/*
 * Implements a video player's bottom toolbar: bindView looks up the play, previous, next and
 * zoom-out buttons, the time labels and the seek bar, then routes clicks and seek gestures to a
 * PlayerControlListener. The player pushes state back in through setDuration, postUpdateProgress,
 * setSecondaryProgress and setPlayState. Seek bar progress is treated as a percent of duration,
 * and times are in milliseconds, so setDuration should come before progress updates for the
 * conversions to mean anything. Several setters use the views without null checks, so bindView
 * must have run and found them first.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.utils.UIUtils;

public class BottomToolbarLayout extends BasePluginLayout implements View.OnClickListener, SpeedPanelView.DismissListener {

    private static final String TAG = "video_BottomToolbarLayout";

    private ImageView playButton;
    private ImageView preButton;
    private ImageView nextButton;
    private ImageView zoomOutButton;
    private TextView currentTimeText;
    private TextView durationText;
    private SeekBar seekBar;
    private View seekBarLayout;

    private PlayerControlListener listener;
    private boolean isPlaying;
    private boolean isReplay;
    /**
     * Starts true; setFullScreen overwrites it and then calls updateLayout.
     */
    private boolean isFullScreen = true;
    /**
     * Last time written to the current-time label, kept so setDuration can redraw it in a new
     * format.
     */
    private int currentPosition;
    private int duration;
    /**
     * Chosen by setDuration and shared with setCurrentTime, so both labels use the same pattern.
     */
    private String timeFormat = "%02d:%02d";
    private boolean isAudioMuted = false;

    interface PlayerControlListener {
        void onSeekStart();

        void onSeekProgress(int progress);

        /**
         * originProgress and newProgress are seek bar percents, while onSeekCompleted receives
         * milliseconds.
         */
        void onSeekStop(int originProgress, int newProgress);

        void onSeekCompleted(int position, boolean fromUser);

        void onPlayClicked(boolean isPlaying);

        void onVideoEnd();

        boolean onSeekBarTouch(View v, MotionEvent event);

        void onNext();

        void onPrevious();

        void onZoomOut();
    }

    @Override
    public void bindView(Context context, ViewGroup parentContainer) {
        super.bindView(context, parentContainer);
        // With no content view, every view field stays null and no listeners are attached.
        if (contentView == null) {
            return;
        }
        playButton = contentView.findViewById(R.id.microapp_m_video_bottom_play);
        currentTimeText = contentView.findViewById(R.id.microapp_m_video_time_play);
        seekBar = contentView.findViewById(R.id.microapp_m_video_seekbar);
        durationText = contentView.findViewById(R.id.microapp_m_video_time_left_time);
        seekBarLayout = contentView.findViewById(R.id.microapp_m_video_seekbar_layout);
        preButton = contentView.findViewById(R.id.video_pre_iv);
        nextButton = contentView.findViewById(R.id.video_next_iv);
        zoomOutButton = contentView.findViewById(R.id.video_zoom_out_play_iv);

        playButton.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Percent at the start of a drag, reported as the origin to onSeekStop.
            private int lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user update the label and notify the listener; setProgress
                // calls made by this class arrive with fromUser false. Example: duration 200000 ms
                // at progress 25 shows and reports 50000 ms.
                if (fromUser) {
                    setCurrentTime(duration * progress / 100);
                    if (null != listener) {
                        listener.onSeekProgress(duration * progress / 100);
                    }
                }
                Log.d(TAG, "onProgressChanged: " + progress + " fromUser: " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastProgress = seekBar.getProgress();
                if (null != listener) {
                    listener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int newProgress = seekBar.getProgress();
                // True when the release point lies past the buffered secondary progress; it is
                // passed as the second argument of onSeekCompleted.
                boolean isBeyondBuffer = isBeyondBuffer(newProgress);
                if (null != listener) {
                    listener.onSeekStop(lastProgress, newProgress);
                }
                if (null != listener) {
                    // Converts the release percent to milliseconds, e.g. 40 * 90000 / 100 = 36000.
                    listener.onSeekCompleted(newProgress * duration / 100, isBeyondBuffer);
                }
            }
        });

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps scrolling parents from taking over the drag; the listener's return value
                // decides whether the event is consumed, and with no listener every touch is
                // consumed.
                seekBar.getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    return listener.onSeekBarTouch(v, event);
                }
                return true;
            }
        });
        updateLayout();
    }

    public void setControlListener(PlayerControlListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
    }

    public void setMuteState(boolean showMuteBtn, boolean isMute) {
        Log.d(TAG, "setMuteState,showMuteBtn: " + showMuteBtn + " isMute: " + isMute);
    }

    public boolean isBeyondBuffer(int newProgress) {
        // Compares on the same percent scale as progress; returns false before bindView has found
        // the seek bar.
        return seekBar != null && newProgress > seekBar.getSecondaryProgress();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.microapp_m_plugin_bottom_toolbar;
    }


    public void setPlayProgress(int progress) {
            // Converts a millisecond position to a percent using the stored duration.
            seekBar.setProgress(VideoTimeUtils.getProgressPercent(progress, duration));
    }

    /**
     * Takes duration first, the reverse of postUpdateProgress's argument order.
     */
    private void updateProgress(int duration, int progress) {
        setDuration(duration);
        setCurrentTime(progress);
        if (seekBar != null) {
            seekBar.setProgress(VideoTimeUtils.getProgressPercent(progress, duration));
        }
    }

    public void postUpdateProgress(int progress, int duration) {
            // Posting defers the update to the view's UI thread message queue, so callers off that
            // thread can report progress.
            seekBarLayout.post(() -> updateProgress(duration, progress));
    }

    public void setBottomPlayVisibility(boolean isVisible) {
        Log.d(TAG, "setBottomPlayVisibility: " + isVisible);
        UIUtils.setViewVisibility(playButton, isVisible ? View.VISIBLE : View.GONE);
    }

    public void setPlayState(boolean isPlaying, boolean isReplay) {
        // Fields change at once so onClick sees the new state, while the icon change is posted to
        // the UI thread.
        this.isReplay = isReplay;
        this.isPlaying = isPlaying;
        if (playButton != null) {
            playButton.post(() -> refreshPlayIcon());
        }
    }

    private int getPlayIconResId() {
        int res;
        // Playing wins over replay; the replay icon appears only when paused with isReplay set.
        if (isPlaying) {
            res = R.drawable.open_profile_video_pause_icon;
        } else if (isReplay) {
            res = R.drawable.open_profile_video_replay_icon;
        } else {
            res = R.drawable.open_profile_video_play_icon;
        }
        return res;
    }

    private void refreshPlayIcon() {
            playButton.setImageResource(getPlayIconResId());
    }


    @Override
    protected int getContainerId() {
        return R.id.microapp_m_video_bottom_layout;
    }

    public void setProgressColor(int colorResId) {
        // Requires the progress drawable to be a LayerDrawable; SRC mode replaces the progress
        // layer's pixels with the given value used as a color.
        LayerDrawable drawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable progress = drawable.findDrawableByLayerId(android.R.id.progress);
        if (progress != null) {
            progress.setColorFilter(colorResId, PorterDuff.Mode.SRC);
        }
    }

    public void setOptionalVisibility(boolean isVisible) {
    }


    public void setFullScreen(boolean isFullScreen) {
        Log.d(TAG, "setFullScreen: " + isFullScreen);
        this.isFullScreen = isFullScreen;
        updateLayout();
    }

    private void updateLayout() {
    }


    @Override
    public void reset() {
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
        }
        setCurrentTime(0);
        setPlayState(false, false);
    }

    public void setDuration(int duration) {
        this.duration = duration;
        // Durations over one hour (3600 * 1000 ms) add an hours field, e.g. 4000000 ms uses
        // "%d:%02d:%02d".
        timeFormat = duration > (3600 * 1000) ? "%d:%02d:%02d" : "%02d:%02d";
        if (durationText != null) {
            durationText.setText(VideoTimeUtils.formatTime(duration, timeFormat));
        }
        // Redraws the current time so it switches to the new format together with the duration
        // label.
        setCurrentTime(currentPosition);
    }

    private void setCurrentTime(int currentPosition) {
        this.currentPosition = currentPosition;
        if (this.currentTimeText != null) {
            this.currentTimeText.setText(VideoTimeUtils.formatTime(currentPosition, timeFormat));
        }
    }


    public void setFullScreenVisibility(boolean visible) {
        Log.d(TAG, "setFullScreenVisibility: " + visible);
    }


    @Override
    public void onDismiss() {
        // Shows the seek bar row again when the speed panel reports it was dismissed.
        seekBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置二阶进度
     */
    public void setSecondaryProgress(int secondaryProgress) {
        if (seekBar != null) {
            seekBar.setSecondaryProgress(secondaryProgress);
        }
    }

    public void setNextVisibility(boolean isVisible) {
            nextButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setPreVisibility(boolean isVisible) {
            preButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setSpeedControlVisibility(boolean isVisible) {
        Log.d(TAG, "setSpeedControlVisibility: " + isVisible);
    }

    /** A seek gesture's position, shown before the player gets there. */
    public void updateSeekPosition(int position) {
        // Unlike updateProgress, leaves duration and its label untouched and only moves the time
        // and thumb.
        setCurrentTime(position);
        if (seekBar != null) {
            seekBar.setProgress(VideoTimeUtils.getProgressPercent(position, duration));
        }
    }

    public void setSpeedLabel(String label) {
        Log.d(TAG, "setSpeedLabel: " + label);
    }

    public void setZoomOutVisibility(boolean isVisible) {
        zoomOutButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the play button asks for the opposite of isPlaying,
        // so a click while playing sends onPlayClicked(false).
        int id = view.getId();
        if (id == R.id.microapp_m_video_bottom_play) {
            if (null != listener) {
                listener.onPlayClicked(!isPlaying);
            }
        } else if (id == R.id.video_pre_iv) {
            if (null != listener) {
                listener.onPrevious();
            }
        } else if (id == R.id.video_next_iv) {
            if (null != listener) {
                listener.onNext();
            }
        } else if (id == R.id.video_zoom_out_play_iv) {
            if (listener != null) {
                listener.onZoomOut();
            }
        }
    }
}

package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The big play/pause button in the middle of the player.
 */
public class CenterPlayBarLayout extends BasePluginLayout {
    private ImageView playButton;
    private PlayPauseListener listener;
    private boolean playing;
    private boolean ended;

    public interface PlayPauseListener {
        /** true asks to play, false to pause. */
        void onPlayOrPauseClick(boolean playOrPause);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.open_profile_plugin_center_play;
    }

    @Override
    protected int getContainerId() {
        return R.id.open_profile_video_center_layout;
    }

    @Override
    public void bindView(Context context, ViewGroup parentContainer) {
        super.bindView(context, parentContainer);
        playButton = contentView.findViewById(R.id.open_profile_video_center_play);
        playButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayOrPauseClick(!playing);
            }
        });
        setVisible(false);
    }

    public void setListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        updatePlayState(false, false);
    }

    public void setFullScreen(boolean fullScreen) {
    }

    /** The icon: pause while playing, replay once ended, else play. */
    public void updatePlayState(boolean isPlaying, boolean isEnded) {
        playing = isPlaying;
        ended = isEnded;
        if (playButton != null) {
            playButton.setImageResource(playing ? R.drawable.open_profile_video_pause_icon
                    : ended ? R.drawable.open_profile_video_replay_icon : R.drawable.open_profile_video_play_icon);
        }
    }

    public void setPlayButtonShown(boolean shown) {
        DisplayUtils.setVisibility(playButton, shown ? View.VISIBLE : View.GONE);
    }
}

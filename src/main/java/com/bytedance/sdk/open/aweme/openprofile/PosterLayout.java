/*
 * Shows a video poster made of a cover image and a play button, inflated into a caller-supplied
 * parent. The play button's visibility is recomputed from three flags (loading, posterPlayEnable,
 * pendingUpdate) each time one of their setters runs. Hiding the poster raises pendingUpdate,
 * which keeps the button hidden even after the poster is shown again, until applyPendingUpdate
 * clears it. inflatePoster must run first so the views exist; setFullscreen reads playButton
 * directly.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PosterLayout {

    private static final String TAG = "video_PosterLayout";

    /**
     * 用于展示封面的 {@link ImageView}
     */
    private ImageView posterImage;

    /**
     * 用于展示播放按钮的 {@link ImageView}
     */
    private ImageView playButton;

    /**
     * 全屏标志
     */
    private boolean fullscreen = false;

    private String url;

    /**
     * 封面所需的图片 url
     */
    private String backgroundUrl;

    /**
     * 点击封面上的播放按钮所需的回调
     */
    private OnPosterClickListener listener;

    /**
     * 封面的根 View
     */
    protected View posterView;

    /**
     * 封面隐藏后置位，置位时播放按钮不显示
     */
    public boolean pendingUpdate = false;

    /**
     * 控制播放按钮是否允许显示
     */
    private boolean posterPlayEnable;

    /**
     * 视频加载状态
     */
    private boolean loading = true;

    /**
     * Called from the play button's click handler, which always passes null as the view, so
     * implementations should not rely on the argument.
     */
    interface OnPosterClickListener {
        void onPlayClick(View view);
    }

    /**
     * The button is visible only when loading is false, posterPlayEnable is true and pendingUpdate
     * is false. For example, after setLoading(false) with play enabled, it still stays hidden if
     * the poster was hidden until applyPendingUpdate runs.
     */
    private void updatePlayButton() {
        if (loading || !posterPlayEnable || pendingUpdate) {
            DisplayUtils.setVisibility(playButton, View.INVISIBLE);
        } else {
            DisplayUtils.setVisibility(playButton, View.VISIBLE);
        }
    }

    /**
     * 清除待更新标志并刷新播放按钮
     */
    void applyPendingUpdate() {
        // Does nothing when the flag is already clear, so extra calls cannot show the button on
        // their own.
        if (pendingUpdate) {
            pendingUpdate = false;
            updatePlayButton();
        }
    }

    /**
     * 将封面布局加载到 parent 中
     */
    public void inflatePoster(Context context, ViewGroup parent) {
        if (context == null || parent == null) {
            return;
        }

        // attachToRoot is true, so the inflated layout is added to parent, and its root is then
        // found through parent.findViewById.
        LayoutInflater.from(context).inflate(R.layout.microapp_m_plugin_poster, parent, true);

        posterView = parent.findViewById(R.id.video_poster_layout);
        posterImage = (ImageView) posterView.findViewById(R.id.microapp_m_video_poster_image);
        playButton = (ImageView) posterView.findViewById(R.id.microapp_m_video_poster_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setListener may be called before or after
                // inflation.
                if (listener != null) {
                    listener.onPlayClick(null);
                }
            }
        });
    }

    public void setListener(OnPosterClickListener posterClickListener) {
        this.listener = posterClickListener;
    }

    public void setBackgroundUrl(String url) {
        Log.i(TAG, "setBackgroundUrl: " + url);
        // A null or empty url only hides the image; the previously stored backgroundUrl is kept.
        if (TextUtils.isEmpty(url)) {
            DisplayUtils.setVisibility(posterImage, View.INVISIBLE);
        } else {
            DisplayUtils.setVisibility(posterImage, View.VISIBLE);
            if (!url.equals(this.backgroundUrl)) {
                this.backgroundUrl = url;
            }
        }
    }

    public void setFullscreen(boolean fullscreen) {
        // Repeating the current mode returns early. The icon is swapped only while the button is
        // visible, so a hidden button keeps its old icon.
        if (this.fullscreen == fullscreen) {
            return;
        } else {
            this.fullscreen = fullscreen;
            if (playButton.getVisibility() == View.VISIBLE) {
                playButton.setImageResource(this.fullscreen ? R.drawable.microapp_m_material_fullscreen_play : R.drawable.microapp_m_material_play);
            }
        }
    }

    public void setUrl(String url) {
        // A null or unchanged url is ignored, so a stored url is never cleared by passing null.
        if (!TextUtils.equals(this.url, url) && url != null) {
            this.url = url;
        }
    }


    public void setLoading(boolean loading) {
        Log.d(TAG, "setLoading: " + loading);
        this.loading = loading;
        updatePlayButton();
    }

    public void setPosterPlayEnable(boolean isShow) {
        Log.d(TAG, "setPosterPlayEnableShow: " + isShow);
        posterPlayEnable = isShow;
        updatePlayButton();
    }

    public void setPosterVisible(boolean show) {
        Log.d(TAG, "set poster view visible: " + show);
        DisplayUtils.setVisibility(posterView, show ? View.VISIBLE : View.INVISIBLE);
        // Showing the poster does not clear pendingUpdate, so the button stays hidden after a
        // hide-then-show until applyPendingUpdate is called.
        if (!show) {
            pendingUpdate = true;
            updatePlayButton();
        }
    }
}

package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The video's picture: a TextureView whose surface is handed to the player through the callback,
 * sized to the video by objectFit ("contain" fits it inside, "cover" fills, "fill" stretches), and
 * a black cover shown while no frame is drawn yet.
 */
public class VideoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final TextureView textureView;
    private final View blackOverlay;
    private VideoViewCallback callback;
    private Surface surface;
    private boolean surfaceReady;
    private int videoWidth;
    private int videoHeight;
    private String objectFit = "contain";

    public interface VideoViewCallback {
        void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height);

        void onSurfaceAvailable(Surface surface);

        void onSurfaceDestroyed(Surface surface);
    }

    public VideoPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        blackOverlay = new View(context);
        blackOverlay.setBackgroundColor(Color.BLACK);
        addView(blackOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setObjectFit(String objectFit) {
        if (objectFit != null) {
            this.objectFit = objectFit;
            requestLayout();
        }
    }

    public void setBlackForegroundOverlayVisibility(boolean visible) {
        blackOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Whether the player has the surface. */
    public void setSurfaceReady(boolean ready) {
        surfaceReady = ready;
    }

    public void setSurfaceViewVisible(int visibility) {
        textureView.setVisibility(visibility);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0 || "fill".equals(objectFit)) {
            return;
        }
        float scale = "cover".equals(objectFit)
                ? Math.max((float) width / videoWidth, (float) height / videoHeight)
                : Math.min((float) width / videoWidth, (float) height / videoHeight);
        textureView.measure(MeasureSpec.makeMeasureSpec((int) (videoWidth * scale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (videoHeight * scale), MeasureSpec.EXACTLY));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        surfaceReady = true;
        if (callback != null) {
            callback.onSurfaceTextureAvailable(surfaceTexture, width, height);
            callback.onSurfaceAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Surface gone = surface;
        surface = null;
        surfaceReady = false;
        if (callback != null) {
            callback.onSurfaceDestroyed(gone);
        }
        if (gone != null) {
            gone.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

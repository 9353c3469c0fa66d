/*
 * Routes player events to a PosterLayout that it owns. The layout is created on event 200, and
 * that first 200 returns true without reaching super. Later events call the matching layout
 * setters when the layout exists, then pass to super. Poster visibility, loading, fullscreen,
 * play-enable and background url all flow one way from events into the layout. A play-button click
 * goes back out as event 2007 through the event dispatcher.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class PosterPlugin extends BasePlugin {

    private static final String TAG = "video_PosterPlugin";

    private PosterLayout posterLayout;

    private boolean hasPosterLayout() {
        return posterLayout != null;
    }

    @Override
    public boolean handleVideoEvent(VideoEvent event) {

        if (event != null) {
            Log.d(TAG, "handleVideoEvent " + event.getType());

            final Bundle extras = event.getExtras();
            PlayerState playerState;

            // Each case checks posterLayout for null because events can arrive before event 200
            // has created it.
            switch (event.getType()) {
                case 202:
                    if (posterLayout != null && extras != null) {
                        posterLayout.setFullscreen(extras.getBoolean("fullscreen"));
                    }
                    break;
                case 208:
                    if (posterLayout != null) {
                        posterLayout.setPosterVisible(true);
                        // Missing extras yield a null url, which hides the cover image instead of
                        // leaving the old one shown.
                        posterLayout.setBackgroundUrl(extras != null ? extras.getString("poster") : null);
                    }
                    break;
                case 103:
                case 109:
                    if (posterLayout != null) {
                        // Hiding sets the layout's pendingUpdate, so the play button stays hidden
                        // until event 204 arrives.
                        posterLayout.setPosterVisible(false);
                        posterLayout.setBackgroundUrl(null);
                    }
                    break;
                case 100:
                    if (posterLayout != null) {
                        posterLayout.setLoading(true);
                    }
                    break;
                case 108:
                    if (posterLayout != null) {
                        posterLayout.setLoading(false);
                    }
                    break;
                case 116:
                    // Only a seek whose extras carry a position and whose seekFrom is
                    // "seekGesture" disables the play button; any other seek leaves it unchanged.
                    if (posterLayout != null && extras != null && extras.containsKey("position")
                            && "seekGesture".equals(extras.getString("seekFrom", null))) {
                        this.posterLayout.setPosterPlayEnable(false);
                    }
                    break;
                case 200:
                    // Only the first 200 creates the layout and stops here with true; later 200s
                    // fall through to super.
                    if (!hasPosterLayout()) {
                        createPosterLayout();
                        return true;
                    }
                    break;
                case 203:
                    if (posterLayout != null && extras != null) {
                        // The background is applied only when showBackground is set; otherwise the
                        // image keeps its current visibility and url.
                        playerState = (PlayerState) extras.getSerializable("showState");
                        if (playerState != null) {
                            this.posterLayout.setUrl(playerState.videoUrl);
                            this.posterLayout.setPosterPlayEnable(playerState.posterPlayEnable);
                            if (playerState.showBackground) {
                                this.posterLayout.setBackgroundUrl(playerState.backgroundUrl);
                            }
                        }
                    }
                    break;
                case 204:
                    if (posterLayout != null) {
                        // Clears the pendingUpdate raised by events 103 and 109, letting the play
                        // button reappear if its other flags allow it.
                        posterLayout.applyPendingUpdate();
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
        return 208;
    }

    protected void createPosterLayout() {
        // Repeated calls keep the first layout, so the views are inflated only once per plugin.
        if (posterLayout == null) {
            posterLayout = new PosterLayout();
            posterLayout.inflatePoster(getContext(), getContainer());

                posterLayout.setListener(new PosterLayout.OnPosterClickListener() {

                @Override
                public void onPlayClick(View v) {
                    // The click is not handled here; it is forwarded as event 2007 to whatever the
                    // dispatcher delivers it to.
                    getEventDispatcher().dispatchEvent(2007);
                }
            });
        }
    }
}

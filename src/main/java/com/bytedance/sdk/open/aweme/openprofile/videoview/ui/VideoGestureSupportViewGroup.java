package com.bytedance.sdk.open.aweme.openprofile.videoview.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins' container over the video. It tells its gesture listeners of each touch going down,
 * of a cancelled gesture and of a fling (orientation 1 across, 2 up or down); the touches then go
 * on to its views as usual.
 */
public class VideoGestureSupportViewGroup extends FrameLayout {
    public final List<GestureListener> gestureListeners = new ArrayList<>();
    private final GestureDetector detector;

    public interface GestureListener {
        void onGestureCancel();

        void onTouchDown(MotionEvent event);

        void onGestureFling(Integer orientation, MotionEvent e1, MotionEvent e2);
    }

    public VideoGestureSupportViewGroup(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Integer orientation = Math.abs(velocityX) >= Math.abs(velocityY) ? 1 : 2;
                for (GestureListener listener : new ArrayList<>(gestureListeners)) {
                    listener.onGestureFling(orientation, e1, e2);
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (GestureListener listener : new ArrayList<>(gestureListeners)) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onTouchDown(event);
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                listener.onGestureCancel();
            }
        }
        detector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}

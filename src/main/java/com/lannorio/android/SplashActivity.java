/*
 * Shows a configured splash image, then opens OasisPlayerActivity and finishes itself. onCreate
 * reads the scale mode and three durations from string resources. onPostResume runs the timeline:
 * fade in, wait, fade out, then launch. onPause cancels the animation and the pending fade-out, so
 * each resume starts the timeline again. The static hasShowed flag is set when the player is
 * launched, and from then on every create or new intent skips the splash and goes straight to the
 * player. The static launchURI keeps the data of the latest launching intent.
 */
package com.lannorio.android;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.lannorio.Logger.Logger;
import com.lannorio.unity.OasisPlayerActivity;

/**
 * 启动闪屏Activity
 */
public class SplashActivity extends Activity {

    // 如果切换到后台，是否需要显示闪屏
    // 设置为必须从一次性启动页开始通关，中途切后后台切回，闪屏不再启动
    public static boolean hasShowed = false;

    /**
     * Overwritten by each onCreate and onNewIntent, and null when the intent carries no data.
     */
    public static Uri launchURI;

    /**
     * Lets the timeline listeners implement only onAnimationEnd.
     */
    abstract static class AnimationEndAdapter implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) { }
        @Override
        public void onAnimationCancel(Animator animation) { }
        @Override
        public void onAnimationRepeat(Animator animation) { }
    }

    private ImageView splashView;

    /**
     * The durations are long, so comparing one with this threshold is the same as testing it
     * against 0.
     */
    private final float zeroThreshold = 0.0001f;

    /**
     * Main-looper handler used for delayed and posted timeline steps; onPause removes the fade-out
     * from it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    long fadeInDuration;
    long fadeOutDuration;

    long keepDuration;


    /**
     * Sets hasShowed before starting the player, drops the transition animation, and finishes so
     * the splash leaves the back stack.
     */
    final Runnable launchPlayerTask = new Runnable() {
        @Override
        public void run() {
            hasShowed = true;
            Intent intent = new Intent(SplashActivity.this, OasisPlayerActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    };

    final Runnable fadeOutThenLaunchTask = new Runnable() {
        @Override
        public void run() {
            if (fadeOutDuration <= zeroThreshold) {
                launchPlayerTask.run();
            } else if (fadeOutDuration > 0) {
                // The listener is attached to the view's shared animator, so launch only follows a
                // fade-out that completes; onPause clears it.
                ViewPropertyAnimator animator = splashView.animate().alphaBy(1).alpha(0).setDuration(fadeOutDuration);
                animator.setListener(new AnimationEndAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        launchPlayerTask.run();
                    }
                });
            } else {
                launchPlayerTask.run();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recorded before the hasShowed check, so even the shortcut path leaves the newest link in
        // launchURI.
        launchURI = getIntent().getData();

        if (hasShowed) {
            // Posted, not called directly, so the launch and finish run after onCreate returns.
            mainHandler.post(launchPlayerTask);
            return;
        }

        // Fullscreen用户无法自主打开
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        // Color.parseColor throws IllegalArgumentException if the resource string is not a valid
        // color.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor(getString(R.string.splash_background_color)));
        setContentView(R.layout.android_activity_splash);

        splashView = findViewById(R.id.android_image_view_splash);

        // 设置闪屏图片适配的方式
        SplashAlignMode mode = SplashAlignMode.values()[Integer.parseInt(getString(R.string.dynamic_splash_align_mode))];

        // TODO 需要测试各种图片在各种屏组合下ScaleType的效果
        switch (mode) {
            // The resource string is an ordinal into SplashAlignMode: "0" is MATRIX and "6" is
            // CENTER_CROP. Text that is not a number, or a value outside 0 to 7, throws before
            // this switch.
            case MATRIX:
                splashView.setScaleType(ImageView.ScaleType.MATRIX);
                break;
            case FIT_XY:
                splashView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case FIT_START:
                splashView.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case FIT_CENTER:
                splashView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case FIT_END:
                splashView.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case CENTER:
                splashView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case CENTER_CROP:
                splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CENTER_INSIDE:
                splashView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            default:
                break;
        }

        // If any of the three strings fails to parse, all three fall back together: a keep time of
        // "abc" gives 500 ms in, 1000 ms kept and 500 ms out.
        try {
            fadeInDuration = Long.parseLong(getString(R.string.splash_fade_in_time));
            fadeOutDuration = Long.parseLong(getString(R.string.splash_fade_out_time));
            keepDuration = Long.parseLong(getString(R.string.splash_keep_time));
        } catch (Exception e) {
            fadeInDuration = 500;
            fadeOutDuration = 500;
            keepDuration = 1000;
            Logger.e(SplashActivity.class.getSimpleName(), e.toString());
        }

        if (fadeInDuration > 0) {
            // The image starts transparent so the fade-in has something to reveal; with no fade-in
            // it is shown at full opacity at once.
            splashView.setAlpha(0f);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Before the splash has finished, the running timeline will launch the player and
        // launchURI now holds this newer link.
        launchURI = intent.getData();
        if (hasShowed) {
            mainHandler.post(launchPlayerTask);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Once the player has been launched there is no timeline left to stop.
        if (hasShowed) return;

        // 不让 activity transition animation 产生影响
        overridePendingTransition(0, 0);

        // The timeline is stopped here and started again from onPostResume.
        splashView.animate().setListener(null).cancel();
        mainHandler.removeCallbacks(fadeOutThenLaunchTask);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (hasShowed) return;

        // Fade-in 0 and keep 0 launch at once; fade-in 0 and keep 1000 wait one second before
        // fading out. A fade-in of 500 animates to full opacity, then waits the keep time.
        if (fadeInDuration <= zeroThreshold) {
            if (keepDuration <= zeroThreshold) {
                fadeOutThenLaunchTask.run();
            } else {
                mainHandler.postDelayed(fadeOutThenLaunchTask, keepDuration);
            }
        } else if (fadeInDuration > 0) {
            // alpha(1) animates from the current opacity, so after a pause partway through, the
            // image rises from where it stopped over the full fade-in time.
            ViewPropertyAnimator animator = splashView.animate().alphaBy(0).alpha(1).setDuration(fadeInDuration);
            animator.setListener(new AnimationEndAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mainHandler.postDelayed(fadeOutThenLaunchTask, keepDuration);
                }
            });
        } else {
            mainHandler.postDelayed(fadeOutThenLaunchTask, keepDuration);
        }
    }
}

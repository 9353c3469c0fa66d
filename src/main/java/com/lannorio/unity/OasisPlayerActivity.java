package com.lannorio.unity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.R;
import com.lannorio.android.SplashManager;

/**
 * The game's main activity. It hands every lifecycle, result, permission, key and new-intent event
 * to ActivityManager, whose listeners are the agents. The Unity player that renders the game is
 * not part of this app: a plain view stands in for it, hidden under the static splash until the
 * game closes that through SplashManager.
 */
public class OasisPlayerActivity extends Activity {
    private static final String TAG = "OasisPlayerActivity";

    private FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First, so that every agent can reach the activity from here on.
        ActivityManager.onCreate(this, savedInstanceState);

        rootView = new FrameLayout(this);
        View playerView = new View(this);
        playerView.setBackgroundColor(Color.BLACK);
        rootView.addView(playerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (Boolean.parseBoolean(getString(R.string.splash_enable))) {
            playerView.setVisibility(View.INVISIBLE);
            ImageView splashView = new ImageView(this);
            splashView.setImageResource(R.drawable.android_splash_icon_static);
            splashView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rootView.addView(splashView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            SplashManager.setStaticSplashImageView(splashView);
        }
        setContentView(rootView);
        Logger.i(TAG, "onCreate");
    }

    /**
     * Shows the views that wait under the static splash.
     */
    public void setAllViewsVisible() {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes the game while another activity of the app is in front of it.
     */
    public void manualResumeOasisActivity() {
        Logger.i(TAG, "manualResumeOasisActivity");
        ActivityManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityManager.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ActivityManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityManager.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ActivityManager.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * The game handles the back key, so the activity does not finish on it.
     */
    @Override
    public void onBackPressed() {
        ActivityManager.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return ActivityManager.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}

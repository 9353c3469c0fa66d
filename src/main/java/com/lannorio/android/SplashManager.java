/*
 * Keeps one static splash ImageView, registered by setStaticSplashImageView, and removes it on
 * request. closeStaticSplashView clears the field at once, then on the UI thread asks
 * OasisPlayerActivity to show its views and detaches the image from its parent. With nothing
 * registered it only logs an error, so the registration must come before the close.
 */
package com.lannorio.android;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannorio.unity.OasisPlayerActivity;

public class SplashManager {

    public static String Tag = SplashManager.class.getName();

    private static ImageView  staticSplashView;

    /**
     * The runnable goes to the UI thread of the activity from ActivityManager.getActivity(), and
     * that activity is fetched again when it runs, so it may differ from the one that posted it.
     */
    public static void closeStaticSplashView() {
        Log.d(Tag, "closeStaticSplashView()");
        if (null != staticSplashView) {
            // Cleared here, so a later call only logs, even before the removal below has run.
            final ImageView splashView = staticSplashView;
            staticSplashView = null;
            ActivityManager.getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    Activity activity = ActivityManager.getActivity();
                    if (activity instanceof OasisPlayerActivity) {
                        ((OasisPlayerActivity) activity).setAllViewsVisible();
                        Log.d(Tag, "setAllViewsVisible ok.");
                    } else {
                        Log.e(Tag, (new Exception("activity not OasisPlayerActivity!")).toString());
                    }

                    // Expects the image still to be attached to a ViewGroup, since getParent is
                    // cast and used without a check.
                    ViewGroup parent = (ViewGroup) splashView.getParent();
                    parent.removeView(splashView);
                }
            });
        } else {
            Log.e(Tag, (new Exception("staticSplashImageView is null!")).toString());
        }
    }

    public static void setStaticSplashImageView(ImageView staticSplashImageView) {
        staticSplashView = staticSplashImageView;
    }

}

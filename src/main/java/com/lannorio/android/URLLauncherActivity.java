/*
 * Receives a link intent, stores its URI as a string in a static field, and after about 10 ms
 * opens OasisPlayerActivity with the same data before finishing. A static state machine joins the
 * link with URLLauncherListener, whichever comes first. A link that arrives before any listener
 * moves None to InitFromUri, and initLauncherListener then delivers it. initLauncherListener
 * always sets InitFinish. After that, each new link is passed to the listener straight from
 * onCreate.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lannorio.Logger.Logger;
import com.lannorio.unity.OasisPlayerActivity;

public final class URLLauncherActivity extends Activity {

    private Handler handler;

    private enum LaunchState {
        None,
        InitFromUri,
        InitFinish
    }

    private static LaunchState launchState = LaunchState.None;
    private static String launchUri;
    private static URLLauncherListener launcherListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i("URLLauncher", "URLLauncherActivity onCreate");
        super.onCreate(savedInstanceState);
        handler = new LaunchHandler(this);
        // Requires the launching intent to carry data; getData() returning null would throw here.
        launchUri = getIntent().getData().toString();
        Logger.i("URLLauncher", "uri:" + launchUri);

        // A short delay before LaunchHandler forwards the link to the player and finishes this
        // activity.
        handler.sendEmptyMessageDelayed(0, 10);
        if (launchState == LaunchState.None) {
            Logger.i("URLLauncher", "launcherListener is null");
            launchState = LaunchState.InitFromUri;
        } else if (launchState == LaunchState.InitFinish) {
            // InitFinish is set only by initLauncherListener, so this calls whatever listener that
            // call stored.
            launcherListener.onLaunch(launchUri);
        }
    }

    public static String getUri() {
        return launchUri;
    }

    /**
     * With no earlier link the state moves from None to InitFinish and nothing is delivered; a
     * stored link is delivered once. A second call replaces the listener.
     */
    public static void initLauncherListener(URLLauncherListener listener) {
        Logger.i("URLLauncher", "initLauncherListener");
        launcherListener = listener;
        if (launchState == LaunchState.InitFromUri) {
            launcherListener.onLaunch(launchUri);
        }
        launchState = LaunchState.InitFinish;
    }

    /**
     * Created on the thread running onCreate, so messages are handled on the main looper.
     */
    private static class LaunchHandler extends Handler {
        private  Activity activity;

        LaunchHandler(URLLauncherActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null) {
                // The link goes on to the player, whose agents read it from its launching intent.
                Intent intent = new Intent(activity.getApplication(), OasisPlayerActivity.class)
                        .setData(activity.getIntent().getData());
                activity.startActivity(intent);
                activity.finish();
                // Dropping the reference makes any repeat message do nothing and stops the handler
                // from holding the finished activity.
                activity = null;
            }
        }
    }
}

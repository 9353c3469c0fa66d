package gsdk.impl.webview.DEFAULT;

import android.app.Activity;

import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The web view activities that are alive, and the exit callback of the page that the game opened
 * last (showWebViewWithCallback): WebViewActivity calls it when the last of them goes.
 */
public final class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();
    public static IExitWebViewCallback exitCallback;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityTracker() {
    }

    public synchronized void register(Activity activity) {
        activities.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int count() {
        return activities.size();
    }
}

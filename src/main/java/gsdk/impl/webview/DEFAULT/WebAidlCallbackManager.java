package gsdk.impl.webview.DEFAULT;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks that wait for the end of a share started from a page in the web view process; the
 * web view service tells them once ("shareActivityFinish") and forgets them.
 */
public final class WebAidlCallbackManager {
    private static final WebAidlCallbackManager INSTANCE = new WebAidlCallbackManager();
    private final List<ShareResultCallback> callbacks = new ArrayList<>();

    public static WebAidlCallbackManager instance() {
        return INSTANCE;
    }

    public synchronized void addCallback(ShareResultCallback callback) {
        callbacks.add(callback);
    }

    public void onShareFinished(int code, Object data) {
        List<ShareResultCallback> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (ShareResultCallback callback : waiting) {
            callback.onShareResult(code, data);
        }
    }

    public static class ShareResultCallback {
        public void onShareResult(int code, Object data) {
        }
    }
}

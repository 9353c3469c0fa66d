// Stand-in for the vendor game SDK's React engine (the RN module's base service under
// RNEngineService). The JS engine and renderer are not rebuilt: a page or window opened is recorded
// with its module, logged with its bundle and params, and reported through its page listener;
// windows are shown, hidden and closed in that record; a window's page is a dynamic page (the app's
// DynamicPage, in the window's activity) until the window closes; events sent to RN are logged with
// their window. Bundles stand for the Gecko server's: the run's rn_bundles.json ({"bundle": "version"})
// is what the server offers, and an update check or a page of a bundle keeps the bundle's version
// as local (SharedPreferences "gsdk_rn_bundles"). Prefetches are real HTTP GETs whose answers are
// logged.
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.fragment.GumihoFragment;
import com.bytedance.react.framework.fragment.IFragmentLifecycleCallback;
import com.bytedance.react.framework.fragment.IGumihoFragmentCallback;
import com.bytedance.ttgame.engine.api.NetworkApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import gsdk.impl.dynamic.DEFAULT.DynamicPage;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ReactEngineBaseService {
    private static final String TAG = "gsdk.RN";
    private static final ReactEngineBaseService INSTANCE = new ReactEngineBaseService();
    private static final int[] FPS_FLAG = {0, 0};

    private final List<Window> windows = new ArrayList<>();
    private int nextWindow = 1;
    private boolean initialized;
    private int emulator = -1;
    private int bundleMode;
    private boolean freshMode;
    private boolean resizeMode;
    private String deviceLevel = "default";
    private String commonPackage;
    private final List<String> preloadPackages = new ArrayList<>();

    /** One open window or page. */
    public static final class Window implements IBRNWindow, IDynamicWindow {
        public final String token;
        public final String inGameId;
        public final String url;
        public final String module;
        public final String type;
        final GumihoPageListener listener;
        boolean showing = true;
        Activity activity;
        DynamicPage page;

        Window(String token, String inGameId, String url, String module, String type, GumihoPageListener listener) {
            this.token = token;
            this.inGameId = inGameId;
            this.url = url;
            this.module = module;
            this.type = type;
            this.listener = listener;
        }

        @Override
        public String getInGameId() {
            return inGameId;
        }

        @Override
        public boolean isShow() {
            return showing;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getWindowToken() {
            return token;
        }

        @Override
        public String getRNUrl() {
            return url;
        }

        @Override
        public void close() {
            INSTANCE.close(this);
        }

        @Override
        public android.view.Window getAndroidWindow() {
            return activity.getWindow();
        }
    }

    public static ReactEngineBaseService getInstance() {
        return INSTANCE;
    }

    public static int[] getFPSflag() {
        return FPS_FLAG;
    }

    private static Context context() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    public synchronized void init(Application application, RnConfig config) {
        emulator = application.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE).getInt("isEmulator", -1);
        initialized = true;
        Log.i(TAG, "engine ready" + (config != null && config.old_version ? " (old version)" : ""));
    }

    public boolean isRNSupported() {
        return initialized;
    }

    public int getEmulator() {
        return emulator;
    }

    public void setEmulator(int value) {
        emulator = value;
    }

    // ---- bundles

    private static SharedPreferences bundles() {
        return context().getSharedPreferences("gsdk_rn_bundles", Context.MODE_PRIVATE);
    }

    /** The local bundles and their versions. */
    public Map<String, String> localBundles() {
        Map<String, String> local = new HashMap<>();
        for (Entry<String, ?> entry : bundles().getAll().entrySet()) {
            local.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return local;
    }

    private static JSONObject offered() {
        String text = RunData.read("rn_bundles.json");
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            Log.w(TAG, "rn_bundles.json is not a JSON object: " + e.getMessage());
            return new JSONObject();
        }
    }

    /** Brings the bundle to the server's version; a null name checks every bundle offered. */
    public void checkupdate(String bundleName, boolean newVersion, boolean showPage) {
        JSONObject offered = offered();
        List<String> names = new ArrayList<>();
        if (bundleName == null) {
            for (Iterator<String> keys = offered.keys(); keys.hasNext(); ) {
                names.add(keys.next());
            }
        } else {
            names.add(bundleName);
        }
        for (String name : names) {
            String version = offered.optString(name, null);
            if (version == null) {
                Log.w(TAG, "checkupdate " + name + ": no such bundle on the server");
            } else if (!version.equals(bundles().getString(name, null))) {
                bundles().edit().putString(name, version).apply();
                Log.i(TAG, "checkupdate " + name + ": updated to " + version);
            } else {
                Log.i(TAG, "checkupdate " + name + ": up to date at " + version);
            }
        }
    }

    public void copyCommonBundle(Context context) {
        if (commonPackage != null) {
            checkupdate(commonPackage, true, false);
        }
    }

    public void initBundlePackages(Activity activity) {
        copyCommonBundle(activity);
        for (String name : new ArrayList<>(preloadPackages)) {
            checkupdate(name, true, false);
        }
    }

    public void setCommonPackage(String common) {
        commonPackage = common;
    }

    public void setPrelodPackage(ArrayList<String> list) {
        preloadPackages.clear();
        preloadPackages.addAll(list);
    }

    public void updateLocalBundleVersion(VersionCheckCallBack callBack) {
        List<HashMap<String, String>> versions = new ArrayList<>();
        for (Entry<String, String> entry : localBundles().entrySet()) {
            HashMap<String, String> version = new HashMap<>();
            version.put("bundle", entry.getKey());
            version.put("version", entry.getValue());
            versions.add(version);
        }
        callBack.onResult(versions);
    }

    public boolean jsFileExits(String path) {
        return path != null && new File(path).isFile();
    }

    public void startByteSync() {
        Log.i(TAG, "byte sync started");
    }

    // ---- modes

    public int getBundleMode() {
        return bundleMode;
    }

    public void setBundleMode(int mode) {
        bundleMode = mode;
    }

    public void setFreshMode(boolean fresh) {
        freshMode = fresh;
    }

    public void setResizeMode(boolean resize) {
        resizeMode = resize;
    }

    public String getDeviceLevel() {
        return deviceLevel;
    }

    public void setDeviceLevel(String level) {
        deviceLevel = level;
    }

    // ---- prefetch

    public void preFetchData(int id, String url) {
        fetch(id, url, false);
    }

    public void preFetchImage(int id, String url) {
        fetch(id, url, true);
    }

    private void fetch(int id, String url, boolean image) {
        String what = (image ? "image " : "data ") + id + " " + url;
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "prefetch " + what + ": " + e.getMessage());
            return;
        }
        NetworkApi.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "prefetch " + what + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] body = response.body().bytes();
                Log.i(TAG, "prefetched " + what + ": " + response.code() + ", " + body.length + " bytes");
            }
        });
    }

    /** The image memory cache's clearing; no prefetched image is kept. */
    public void clearImageCache() {
        Log.i(TAG, "image memory cache cleared");
    }

    // ---- pages and windows

    public void openPage(Activity activity, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
        open(activity, bundle.getString("url"), bundle.getString("inGameID"), params, null, "page");
    }

    public boolean appOpenMarketUrl(Activity activity, String url, String windowId, Map<String, ?> params, GumihoPageListener listener) {
        return open(activity, url, windowId, params, listener, "window");
    }

    public void showTestPage(Activity activity) {
        open(activity, "gumiho://test?bundle=test", null, null, null, "test");
    }

    private boolean open(Activity activity, String url, String inGameId, Map<String, ?> params, GumihoPageListener listener, String type) {
        String bundle = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("bundle");
        String error = !initialized ? "the RN engine is not initialized"
                : TextUtils.isEmpty(url) ? "url is empty"
                : bundle == null ? "no bundle in " + url : null;
        if (error == null && !"test".equals(type) && !bundles().contains(bundle)) {
            checkupdate(bundle, true, true);
            if (!bundles().contains(bundle)) {
                error = "bundle " + bundle + " is not available";
            }
        }
        if (error != null) {
            Log.w(TAG, "open " + url + ": " + error);
            if (listener != null) {
                listener.onFailed(error);
            }
            return false;
        }
        String module = Uri.parse(url).getQueryParameter("module_name");
        Window window;
        synchronized (this) {
            window = new Window("rn_window_" + nextWindow++, inGameId == null ? "" : inGameId, url,
                    module == null ? bundle : module, type, listener);
            windows.add(window);
        }
        if (params != null && params.containsKey("friend_role_id")) {
            BRNManager.newInstance().setHost(String.valueOf(params.get("friend_role_id")), String.valueOf(params.get("friend_uid")));
        }
        Log.i(TAG, "opened " + type + " " + window.token + ": bundle " + bundle + ", module " + window.module
                + ", in-game id " + window.inGameId + ", params " + params);
        if (listener != null) {
            listener.onWindowCreated(window.token);
            listener.onPageCreated();
        }
        if ("window".equals(type) && activity != null) {
            Bundle args = new Bundle();
            args.putString("windowId", window.token);
            args.putString("moduleVersion", bundles().getString(bundle, null));
            if (params != null) {
                for (Entry<String, ?> param : params.entrySet()) {
                    args.putString(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            window.activity = activity;
            window.page = new DynamicPage(true, window);
            window.page.openPage(window.token, bundle, null, 1, activity, args, window.module);
        }
        return true;
    }

    /** The window of the token or in-game id; an empty id is the front window. */
    private synchronized Window find(String windowId) {
        if (TextUtils.isEmpty(windowId)) {
            return windows.isEmpty() ? null : windows.get(windows.size() - 1);
        }
        for (Window window : windows) {
            if (windowId.equals(window.token) || windowId.equals(window.inGameId)) {
                return window;
            }
        }
        return null;
    }

    public void hideRNWindow(Activity activity, String windowId, BRNWindowManager.IOperationWindowListener listener) {
        setShowing(windowId, false, listener);
    }

    public void showRNWindow(Activity activity, String windowId, BRNWindowManager.IOperationWindowListener listener) {
        setShowing(windowId, true, listener);
    }

    private void setShowing(String windowId, boolean showing, BRNWindowManager.IOperationWindowListener listener) {
        Window window = find(windowId);
        if (window != null) {
            window.showing = showing;
            Log.i(TAG, (showing ? "shown " : "hidden ") + window.token);
        } else {
            Log.w(TAG, "no window " + windowId);
        }
        listener.onOperationResult(window != null);
    }

    public boolean closeRNWindow(Activity activity, String windowId, GumihoWindowListener listener) {
        Window window = find(windowId);
        if (window != null) {
            close(window);
        } else {
            Log.w(TAG, "no window " + windowId);
        }
        listener.onWindowClosed(window != null);
        return window != null;
    }

    private void close(Window window) {
        synchronized (this) {
            windows.remove(window);
        }
        if (window.page != null) {
            window.page.destroy(window.activity);
        }
        Log.i(TAG, "closed " + window.token);
        if (window.listener != null) {
            window.listener.onClose(window.token, window.inGameId);
        }
    }

    public void popAllWindow(Activity activity) {
        List<Window> open;
        synchronized (this) {
            open = new ArrayList<>(windows);
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            close(open.get(i));
        }
    }

    public synchronized List<IBRNWindow> getOpenWindowList() {
        return new ArrayList<>(windows);
    }

    /** The event goes to the window of the id, or to every window for an empty id. */
    public void sendEventToRN(Activity activity, String windowId, String eventName, String eventValue) {
        List<Window> to = new ArrayList<>();
        synchronized (this) {
            for (Window window : windows) {
                if (TextUtils.isEmpty(windowId) || windowId.equals(window.token) || windowId.equals(window.inGameId)) {
                    to.add(window);
                }
            }
        }
        for (Window window : to) {
            Log.i(TAG, "event " + eventName + " to " + window.token + ": " + eventValue);
        }
        if (to.isEmpty()) {
            Log.w(TAG, "event " + eventName + ": no window " + windowId);
        }
    }

    // ---- embedded pages

    public Fragment createGumihoFragment(Activity activity, String bundleName, String moduleName, Object unused, Bundle arguments,
                                         IGumihoFragmentCallback callback, IFragmentLifecycleCallback lifecycleCallback) {
        String error = !initialized ? "the RN engine is not initialized"
                : TextUtils.isEmpty(bundleName) ? "bundle name is empty" : null;
        if (error == null && !bundles().contains(bundleName)) {
            checkupdate(bundleName, true, true);
            error = bundles().contains(bundleName) ? null : "bundle " + bundleName + " is not available";
        }
        if (error != null) {
            Log.w(TAG, "embedded page: " + error);
            callback.onError("-1", error);
            return callback.getErrorFragment();
        }
        GumihoFragment fragment = new GumihoFragment(bundleName, TextUtils.isEmpty(moduleName) ? bundleName : moduleName,
                arguments, callback, lifecycleCallback);
        Log.i(TAG, "embedded page: bundle " + bundleName + ", module " + fragment.moduleName + ", params " + arguments);
        callback.onSuccess(fragment);
        return fragment;
    }

    /** A back press on an embedded page that is on screen goes to the page (its callback). */
    public boolean tryHandleGumihoBackPressed(Fragment fragment) {
        if (!(fragment instanceof GumihoFragment) || !fragment.isResumed()) {
            return false;
        }
        ((GumihoFragment) fragment).callback.onHostBackPressed(fragment);
        return true;
    }
}

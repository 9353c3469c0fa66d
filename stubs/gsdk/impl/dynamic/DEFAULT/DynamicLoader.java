// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: it makes the React instance of a
// page's bundle (the RN engine's local bundle of the package). Split bundles are not built here:
// there is no preloaded split instance, and a split load makes a fresh instance.
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.module.rn.ReactEngineBaseService;
import com.facebook.react.ReactInstanceManager;

import java.util.ArrayList;
import java.util.List;

public final class DynamicLoader {
    private DynamicLoader() {
    }

    public interface PreloadCallback {
        void onPreload(boolean success);
    }

    public static class LoadResult {
        public ReactInstanceManager reactInstanceManager;
        public BundleLoadTask task;
        public boolean preloadable;
        public final List<PreloadCallback> callbacks = new ArrayList<>();

        public LoadResult(ReactInstanceManager manager, BundleLoadTask task) {
            this.reactInstanceManager = manager;
            this.task = task;
        }

        public void addCallback(PreloadCallback callback) {
            callbacks.add(callback);
        }
    }

    private static boolean local(String packageName) {
        return ReactEngineBaseService.getInstance().localBundles().containsKey(packageName);
    }

    public static LoadResult load(Activity activity, Application application, boolean fullPack, String bundleId,
                                  String packageName, String appKey, Bundle args, boolean landscape) {
        return new LoadResult(new ReactInstanceManager(application, packageName), new BundleLoadTask(!local(packageName)));
    }

    public static LoadResult load(Activity activity, Application application, boolean fullPack, String bundleId,
                                  String packageName, String appKey, Bundle args, boolean landscape, Object extra, boolean debug) {
        return load(activity, application, fullPack, bundleId, packageName, appKey, args, landscape);
    }

    public static LoadResult load(Application application, int mode, boolean landscape) {
        return null;
    }

    public static LoadResult load(Application application, int mode, LoaderCallback callback, boolean landscape) {
        ReactInstanceManager manager = new ReactInstanceManager(application, "common");
        callback.onLoaded(manager);
        return new LoadResult(manager, new BundleLoadTask(false));
    }

    public static boolean loadScript(ReactInstanceManager manager, String bundleId, String packageName, String appKey,
                                     Activity activity, Bundle args) {
        return local(packageName);
    }
}

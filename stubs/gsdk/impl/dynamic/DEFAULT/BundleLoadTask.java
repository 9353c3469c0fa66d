// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: the loading of a page's bundle. It has
// failed when the bundle is not local in the RN engine. The load is over when the task is made, so there is nothing
// to cancel and no later error to tell the callback of.
package gsdk.impl.dynamic.DEFAULT;

import android.util.Log;

public class BundleLoadTask {
    public boolean failed;

    public interface LoadCallback {
        void onError(Exception e);
    }

    public BundleLoadTask(boolean failed) {
        this.failed = failed;
    }

    public void onLoaded(String version, String packageName) {
        Log.i("DynamicLoader", "loaded " + packageName + " " + version + (failed ? " (failed)" : ""));
    }

    public void setCallback(LoadCallback callback) {
    }

    public void cancel() {
    }
}

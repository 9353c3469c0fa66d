// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: the answer of a split loader.
package gsdk.impl.dynamic.DEFAULT;

import com.facebook.react.ReactInstanceManager;

public interface LoaderCallback {
    void onLoaded(ReactInstanceManager reactInstanceManager);

    void onFailed();
}

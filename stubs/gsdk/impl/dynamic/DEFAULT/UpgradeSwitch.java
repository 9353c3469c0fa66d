// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: the root view of a dynamic page. The
// renderer is not rebuilt: the page is displayed once its application starts.
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

public class UpgradeSwitch extends ReactRootView {
    private FirstDisplayCallback firstDisplayCallback;

    public interface FirstDisplayCallback {
        void onFirstDisplay();
    }

    public UpgradeSwitch(Context context) {
        super(context);
    }

    public void setFirstDisplayCallback(FirstDisplayCallback callback) {
        firstDisplayCallback = callback;
    }

    @Override
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
        super.startReactApplication(manager, moduleName, launchOptions);
        if (firstDisplayCallback != null) {
            firstDisplayCallback.onFirstDisplay();
        }
    }
}

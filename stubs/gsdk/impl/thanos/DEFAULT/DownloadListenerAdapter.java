// Stand-in for the SDK's Thanos module link to the app's screens: the activity in front.
package gsdk.impl.thanos.DEFAULT;

import android.app.Activity;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

import java.lang.ref.WeakReference;

public final class DownloadListenerAdapter {
    private DownloadListenerAdapter() {
    }

    public static Activity getCurrentActivity() {
        WeakReference<Activity> top = ModuleManager.INSTANCE.getService(ILifecycleService.class).getTopActivity();
        return top == null ? null : top.get();
    }
}

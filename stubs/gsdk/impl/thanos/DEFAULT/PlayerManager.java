// Stand-in for the SDK's Thanos module page opener: an update page opens in the browser (an
// ACTION_VIEW intent), from the activity or, without one, from the app with a new task.
package gsdk.impl.thanos.DEFAULT;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

public final class PlayerManager {
    private PlayerManager() {
    }

    /** Whether the page was opened. */
    public static boolean tryOpenUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context context = activity != null ? activity : ModuleManager.INSTANCE.getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("gsdk.thanos", "cannot open " + url + ": " + e);
            return false;
        }
    }

    public static void openUrl(Activity activity, String url) {
        tryOpenUrl(activity, url);
    }
}

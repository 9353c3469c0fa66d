package gsdk.impl.push.DEFAULT;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.PushInfo;

/**
 * The push callback used when the game has none: it opens the push's link, or else the app.
 */
public class DefaultPushCallback implements IPushCallback {
    private final Activity activity;

    public DefaultPushCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedPush(PushInfo pushInfo) {
        Intent intent = TextUtils.isEmpty(pushInfo.getOpenUrl())
                ? activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(pushInfo.getOpenUrl())).setPackage(activity.getPackageName());
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}

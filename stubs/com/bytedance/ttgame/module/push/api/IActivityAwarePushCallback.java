// Stand-in for the vendor game SDK's push callback that also gets the activity the push opened.
package com.bytedance.ttgame.module.push.api;

import android.app.Activity;

public interface IActivityAwarePushCallback extends IPushCallback {
    void onReceivedPush(Activity activity, PushInfo pushInfo);
}

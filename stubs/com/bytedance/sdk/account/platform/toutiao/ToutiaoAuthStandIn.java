// Stand-in for the Toutiao sign-in SDK's authorization. There is no Toutiao app or server: an
// authorization starts the request's local entry activity (which the Toutiao app would return to)
// for a result, with the client key, state and scopes; the entry answers, and the game's activity
// hands the result back (a(int, int, Intent)), which goes to the callback: the entry's answer, or
// a cancel. The Toutiao app "is installed" when Android has an activity for ACTION_AUTHORIZE.
package com.bytedance.sdk.account.platform.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.account.platform.api.j_2;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.Request;

import java.util.ArrayList;

public class ToutiaoAuthStandIn implements j_2 {
    public static final String ACTION_AUTHORIZE = "com.bytedance.sdk.account.platform.toutiao.AUTHORIZE";
    public static final int REQUEST_CODE = 0x7407;
    private final Context context;
    private final String clientKey;
    private AuthorizeCallback pending;

    public ToutiaoAuthStandIn(Context context, String clientKey) {
        this.context = context;
        this.clientKey = clientKey;
    }

    @Override
    public void a(Activity activity, Request request, AuthorizeCallback callback) {
        Intent intent = new Intent().setClassName(activity, request.entry)
                .putExtra("client_key", clientKey).putExtra("state", request.state)
                .putStringArrayListExtra("scopes", new ArrayList<>(request.b))
                .putStringArrayListExtra("optional_scopes", new ArrayList<>(request.d));
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            callback.onError(new AuthorizeErrorResponse(false, "-1", "the app does not declare " + request.entry));
            return;
        }
        pending = callback;
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return false;
        }
        AuthorizeCallback callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            callback.onSuccess(data.getExtras());
        } else {
            callback.onError(new AuthorizeErrorResponse(true, null, data == null ? "cancelled" : data.getStringExtra("error")));
        }
        return true;
    }

    @Override
    public boolean b() {
        return context.getPackageManager().resolveActivity(new Intent(ACTION_AUTHORIZE), 0) != null;
    }
}

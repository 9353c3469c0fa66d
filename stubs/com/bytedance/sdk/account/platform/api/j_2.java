// Stand-in for the Toutiao sign-in SDK's authorization service (obfuscated names there): authorize,
// hand over an activity result, and whether the Toutiao app can authorize.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.Request;

public interface j_2 {
    void a(Activity activity, Request request, AuthorizeCallback callback);

    boolean a(int requestCode, int resultCode, Intent data);

    boolean b();
}

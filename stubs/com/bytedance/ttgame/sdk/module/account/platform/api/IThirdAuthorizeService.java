// Stand-in for the vendor game SDK's third-party authorization service (one implementation per
// platform, by variant). A platform implements what it supports; the rest are the interface's
// defaults: no extra data, and callbacks that fail with no result.
package com.bytedance.ttgame.sdk.module.account.platform.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface IThirdAuthorizeService extends IModuleApi {
    void init(Context context);

    ActivityResultHandler sendAuth(Activity activity, Map<String, Object> params, AuthorizeCallback callback);

    boolean isParamsConfigured();

    boolean isAppInstalledAndSupportAuthorization(Activity activity);

    default Map getAuthExtraParams() {
        return null;
    }

    default void setAuthExtraParams(HashMap params) {
    }

    default Bundle getData() {
        return null;
    }

    default void getLoggedInUserFriends(boolean refresh, ICallback callback) {
        callback.onFailed(null);
    }

    default Map getThirdExtraInfo() {
        return null;
    }

    default void getThirdExtraInfo(ICallback callback) {
        callback.onFailed(null);
    }

    default HashMap getUserInfo() {
        return null;
    }

    default boolean isPassportPlatform() {
        return false;
    }

    default boolean isSupportQuickLogin(Activity activity) {
        return false;
    }

    default void sendCode(String code, ICallback callback) {
        callback.onFailed(null);
    }

    default void onDestroy() {
    }
}

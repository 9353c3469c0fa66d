/*
 * Sets up Toutiao login and starts authorization through an account platform library. init copies
 * the configured platform id, key and icon into Platform.Toutiao. Only when the id is non-empty
 * does it register with d_2 and store the j_2 service in touTiaoService. sendAuth and
 * isAppInstalledAndSupportAuthorization depend on that field, so before a successful init they
 * return null and false. sendAuth builds a Request and dispatches it with the caller's callback.
 * It returns a handler through which the caller passes activity results back to the same service.
 */
package com.bytedance.ttgame.sdk.module.account.platform.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.api.j_2;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.Request;
import com.bytedance.sdk.account.platform.base.d_2;
import com.bytedance.sdk.account.platform.toutiao.c_2;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.HashSet;
import java.util.Map;

@ServiceVariant(variant = "toutiao")
public class ToutiaoAuthorizeService implements IThirdAuthorizeService {

    /**
     * Public so the proxy class can report onProxyApiEnter on this same monitor instance; methods
     * here report onApiEnter on it.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Stays null until init runs with a non-empty platform id; it is checked before use in
     * sendAuth and isAppInstalledAndSupportAuthorization.
     */
    private j_2 touTiaoService;
    /**
     * Passed to the request builder's b call in sendAuth and never reassigned.
     */
    private String TT_CALLERLOCALENTRY = "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoEntryActivity";

    @Override
    public void init(Context context) {
        moduleApiMonitor.onApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
        // These setters must precede isParamsConfigured, which reads
        // Platform.Toutiao.getPlatformId; moving them after the check would test the previous
        // value.
        Platform.Toutiao.setPlatformId(AccountConstants.AuthConfig.sToutiaoPlatformId);
        Platform.Toutiao.setPlatformKey(AccountConstants.AuthConfig.sToutiaoPlatformKey);
        Platform.Toutiao.setIconId(R.drawable.icon_tt);
        if (isParamsConfigured()) {
            // Registration uses the platform key set just above, before the service is looked up
            // on the next line.
            d_2.a(context, new c_2[]{new c_2(Platform.Toutiao.getPlatformKey())});
            touTiaoService = d_2.a(j_2.class);
        }
    }

    @Override
    public ActivityResultHandler sendAuth(final Activity activity, Map<String, Object> params, AuthorizeCallback callback) {
        moduleApiMonitor.onApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // No request is sent and the callback is not invoked here, so callers must handle a null
        // handler.
        if (touTiaoService == null) {
            return null;
        }

        // Fresh empty HashSets per call mean entries added below never carry over between
        // authorizations.
        final Request request = new Request.a_2()
                .b(TT_CALLERLOCALENTRY)
                .a("ww")
                .a(new HashSet<String>())
                .c(new HashSet<String>())
                .a();
        request.b.add("user_info");
        // For example, with toutiaoFriendPermission false request.d stays empty and only request.b
        // gains "user_info".
        if (AccountConstants.AuthConfig.toutiaoFriendPermission) {
            request.d.add("friend_relation");
        }
        touTiaoService.a(activity, request, callback);
        // The lambda reads the touTiaoService field when invoked and forwards requestCode,
        // resultCode and data unchanged.
        return (requestCode, resultCode, data) -> touTiaoService.a(requestCode, resultCode, data);
    }

    @Override
    public boolean isParamsConfigured() {
        moduleApiMonitor.onApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
        // TextUtils.isEmpty is true for null or zero length, so either makes this false and init
        // skips registration.
        return !TextUtils.isEmpty(Platform.Toutiao.getPlatformId());
    }

    @Override
    public boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        moduleApiMonitor.onApiEnter("account:impl:platform_toutiao", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.toutiao.ToutiaoAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
        if (touTiaoService == null) {
            return false;
        }
        // Reached only after init has created the service; the result of b() is returned
        // unchanged.
        return touTiaoService.b();
    }
}

// Stand-in implementation of the vendor game SDK's Douyin account link, a sign-in service that is
// not rebuilt: there is no Douyin app to authorize in, so linkAuth links the signed-in local
// account at once with the scopes asked for, and queryLinkInfo answers that link.
package com.bytedance.ttgame.module.account.link;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LinkServiceStandIn implements ILinkService {
    public static final int ERROR_NOT_LINKED = -30;
    public static final int ERROR_NO_SCOPE = -31;

    private final Map<String, LinkResult.LinkInfo> links = new ConcurrentHashMap<>();

    @Override
    public ScopeInfo getDefaultScopeInfo() {
        ScopeInfo info = new ScopeInfo();
        info.scope.add("user_info");
        return info;
    }

    @Override
    public void linkAuth(Activity activity, ScopeInfo scopeInfo, ICallback<LinkResult> callback) {
        LinkResult result = new LinkResult();
        JSONObject account = account();
        if (account == null) {
            result.gsdkError = new GSDKError(AccountServiceStandIn.ERROR_NOT_LOGGED_IN, "not logged in");
        } else if (scopeInfo.scope.isEmpty()) {
            result.gsdkError = new GSDKError(ERROR_NO_SCOPE, "no scope to authorize");
        } else {
            LinkResult.LinkInfo info = new LinkResult.LinkInfo();
            info.userId = account.optString("userId");
            info.scope = new HashSet<>(scopeInfo.scope);
            info.optionalScope = new HashSet<>(scopeInfo.optionalScopeSelected);
            links.put(info.userId, info);
            result.gsdkError = new GSDKError(0, "success");
            result.linkInfo = info;
        }
        callback.onResponse(result);
    }

    @Override
    public void queryLinkInfo(boolean refreshCache, ICallback<LinkResult> callback) {
        LinkResult result = new LinkResult();
        JSONObject account = account();
        result.linkInfo = account == null ? null : links.get(account.optString("userId"));
        result.gsdkError = result.linkInfo != null ? new GSDKError(0, "success")
                : new GSDKError(ERROR_NOT_LINKED, account == null ? "not logged in" : "the account is not linked");
        callback.onResponse(result);
    }

    /**
     * The Douyin app's answer to an authorization would arrive here; no such app runs here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("gsdk.Link", "onActivityResult " + requestCode + " " + resultCode);
    }

    private static JSONObject account() {
        return ((AccountServiceStandIn) ModuleManager.INSTANCE.getService(IAccountService.class)).current();
    }
}

// Stand-in implementation of the vendor game SDK's Douyin account link, a sign-in service that is
// not rebuilt: there is no Douyin app to authorize in, so linkAuth links the signed-in local
// account at once with the scopes asked for (the default ones for none), and queryLinkInfo answers
// that link. The Douyin user's nickname and avatarUrl come from the run's douyin.json, if any.
package com.bytedance.ttgame.module.account.link;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LinkServiceStandIn implements ILinkService {
    public static final int ERROR_NOT_LINKED = -30;
    public static final int ERROR_NO_SCOPE = -31;

    private final Map<String, LinkInfo> links = new ConcurrentHashMap<>();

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
        ScopeInfo scopes = scopeInfo != null ? scopeInfo : getDefaultScopeInfo();
        if (account == null) {
            result.gsdkError = new GSDKError(AccountServiceStandIn.ERROR_NOT_LOGGED_IN, "not logged in");
        } else if (scopes.scope.isEmpty()) {
            result.gsdkError = new GSDKError(ERROR_NO_SCOPE, "no scope to authorize");
        } else {
            String userId = account.optString("userId");
            LinkInfo before = links.get(userId);
            LinkInfo info = new LinkInfo();
            info.platformCode = "douyin";
            info.openId = before != null ? before.openId : UUID.randomUUID().toString().replace("-", "");
            info.accessToken = UUID.randomUUID().toString().replace("-", "");
            Set<String> granted = new TreeSet<>(scopes.scope);
            granted.addAll(scopes.optionalScopeSelected);
            info.scopeList = String.join(",", granted);
            JSONObject profile = profile();
            info.nickname = profile.optString("nickname", null);
            info.avatarUrl = profile.optString("avatarUrl", null);
            links.put(userId, info);
            result.gsdkError = new GSDKError(0, "success");
            result.linkInfo = Collections.singletonList(info);
        }
        callback.onResponse(result);
    }

    @Override
    public void queryLinkInfo(boolean refreshCache, ICallback<LinkResult> callback) {
        LinkResult result = new LinkResult();
        JSONObject account = account();
        LinkInfo info = account == null ? null : links.get(account.optString("userId"));
        result.linkInfo = info == null ? null : Collections.singletonList(info);
        result.gsdkError = info != null ? new GSDKError(0, "success")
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

    private static JSONObject profile() {
        String text = RunData.read("douyin.json");
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONObject account() {
        return ((AccountServiceStandIn) ModuleManager.INSTANCE.getService(IAccountService.class)).current();
    }
}

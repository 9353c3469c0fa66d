// Stand-in implementation of the vendor game SDK's sign-in: there is no sign-in server or panel.
// Each call answers at once from local accounts that it creates and remembers in shared
// preferences; logout forgets the signed-in one. A Toutiao sign-in (LOGIN_TYPE_TOUTIAO) authorizes
// through the registry's Toutiao platform service first, then signs in the local account that the
// authorization's open id names. What the player does in the user center is the run's
// user_center.json: one entry a visit, {"operation": N, "platform": "..."} (bind 0, 1, 3; unbind
// 2, 4; change-bind 9 of the platform; real name 7; logout 8); past its end, or without it, the
// real-name info. Failures go to the game as the SDK's account error service
// (ITTAccountErrorHandleService) gives them. The status listener hears what happens on the SDK's
// side: a logout in the user center, and a sign-in that replaces another account.
package com.bytedance.ttgame.rocketapi.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class AccountServiceStandIn implements IAccountService {
    public static final int LOGIN_TYPE_GUEST = 1;
    public static final int LOGIN_TYPE_TOUTIAO = 4;
    public static final int ERROR_NOT_LOGGED_IN = -10;
    public static final int ERROR_EMPTY_AUTH_CODE = -11;
    public static final int ERROR_NOT_GUEST = -12;
    public static final int ERROR_BOUND = -13;
    public static final int ERROR_NOT_BOUND = -14;
    /**
     * User-center operations: the account's real-name info, and a logout.
     */
    static final int OPERATION_REAL_NAME = 7;
    static final int OPERATION_LOGOUT = 8;

    private static final GSDKError SUCCESS = new GSDKError(0, "success");

    private IAccountStatusChangeListener statusListener;
    private ActivityResultHandler authorizing;
    private int userCenterVisits;

    public void setStatusListener(IAccountStatusChangeListener listener) {
        statusListener = listener;
    }

    private SharedPreferences store() {
        return ModuleManager.INSTANCE.getAppContext().getSharedPreferences("gsdk_account", Context.MODE_PRIVATE);
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback, IPanelClosedCallback panelClosedCallback) {
        String last = store().getString("last", null);
        JSONObject account = last == null ? null : account(last);
        if (account != null) {
            signIn(account, false);
        } else {
            account = signIn("guest:" + UUID.randomUUID(), LOGIN_TYPE_GUEST);
        }
        callback.onSuccess(result(SUCCESS, 0, account));
    }

    /**
     * A Toutiao sign-in starts the authorization from the activity, whose results come back
     * through onActivityResult.
     */
    public void authLogin(Activity activity, int loginType, IAccountCallback<UserInfoResult> callback) {
        if (loginType != LOGIN_TYPE_TOUTIAO) {
            callback.onSuccess(result(SUCCESS, 0, signIn("auth:" + loginType, loginType)));
            return;
        }
        authorizing = ModuleManager.getService(IThirdAuthorizeService.class, "toutiao").sendAuth(activity, new HashMap<>(),
                new AuthorizeCallback() {
                    @Override
                    public void onSuccess(Bundle data) {
                        JSONObject account = account(data.getString("open_id"));
                        if (account == null) {
                            callback.onFailed(notLoggedIn(0));
                            return;
                        }
                        signIn(account, false);
                        callback.onSuccess(result(SUCCESS, 0, account));
                    }

                    @Override
                    public void onError(AuthorizeErrorResponse error) {
                        callback.onFailed(result(errors().convertPassportError(error), 0, null));
                    }
                });
        if (authorizing == null) {
            callback.onFailed(result(errors().getClientError(), 0, null));
        }
    }

    /**
     * The game activity's results; a Toutiao authorization's goes to it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authorizing != null && authorizing.onActivityResult(requestCode, resultCode, data)) {
            authorizing = null;
        }
    }

    public void loginWithAuthCode(int channelType, String code, IAccountCallback<UserInfoResult> callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onFailed(result(error(ERROR_EMPTY_AUTH_CODE, "auth code is empty"), 0, null));
            return;
        }
        callback.onSuccess(result(SUCCESS, 0, signIn("code:" + channelType + ":" + code, channelType)));
    }

    public void logout(IAccountCallback<UserInfoResult> callback) {
        JSONObject account = current();
        if (account == null) {
            callback.onFailed(notLoggedIn(0));
            return;
        }
        store().edit().remove("current").remove("last").apply();
        callback.onSuccess(result(SUCCESS, 0, account));
    }

    /**
     * The user center without its panel: the user logs out there (logOut), or does what the run's
     * user_center.json says for this visit.
     */
    public void openUserCenter(boolean logOut, IAccountCallback<UserInfoResult> callback) {
        JSONObject visit = logOut ? null : userCenterVisit();
        int operation = logOut ? OPERATION_LOGOUT : visit == null ? OPERATION_REAL_NAME : visit.optInt("operation");
        String platform = visit == null ? "" : visit.optString("platform");
        JSONObject account = current();
        if (account == null) {
            callback.onFailed(notLoggedIn(operation));
            return;
        }
        JSONArray binds = account.optJSONArray("binds");
        binds = binds == null ? new JSONArray() : binds;
        int bound = binds.length() - 1;
        while (bound >= 0 && !binds.optString(bound).equals(platform)) {
            bound--;
        }
        switch (operation) {
            case OPERATION_LOGOUT:
                store().edit().remove("current").remove("last").apply();
                if (statusListener != null) {
                    statusListener.onLogout();
                }
                break;
            case 0:
            case 1:
            case 3:
                if (bound >= 0) {
                    callback.onFailed(result(error(ERROR_BOUND, platform + " is already bound"), operation, account));
                    return;
                }
                put(account, "binds", binds.put(platform));
                break;
            case 2:
            case 4:
            case 9:
                if (bound < 0) {
                    callback.onFailed(result(error(ERROR_NOT_BOUND, platform + " is not bound"), operation, account));
                    return;
                }
                // A change of bind keeps the platform bound (to the player's other account there).
                if (operation != 9) {
                    binds.remove(bound);
                }
                break;
            default:
                break;
        }
        save(account);
        callback.onSuccess(result(SUCCESS, operation, account));
    }

    /**
     * This visit's entry of the run's user_center.json, or null past its end or without it.
     */
    private JSONObject userCenterVisit() {
        String visits = RunData.read("user_center.json");
        try {
            JSONArray list = visits == null ? new JSONArray() : new JSONArray(visits);
            return list.optJSONObject(userCenterVisits++);
        } catch (JSONException e) {
            throw new IllegalArgumentException("user_center.json: " + e.getMessage(), e);
        }
    }

    public void bindMobile(IAccountCallback<IndependentAccountResult> callback) {
        IndependentAccountResult result = new IndependentAccountResult();
        JSONObject account = current();
        if (account == null) {
            result.gsdkError = notLoggedIn(0).gsdkError;
            callback.onFailed(result);
            return;
        }
        put(account, "mobile", true);
        save(account);
        result.gsdkError = SUCCESS;
        result.userId = account.optString("userId");
        callback.onSuccess(result);
    }

    public void releaseGuest(ICallback<ReleaseResult> callback) {
        ReleaseResult result = new ReleaseResult();
        JSONObject account = current();
        if (account == null || !account.optBoolean("guest")) {
            result.gsdkError = account == null ? notLoggedIn(0).gsdkError
                    : error(ERROR_NOT_GUEST, "the account is not a guest");
            callback.onFailed(result);
            return;
        }
        result.userId = account.optString("userId");
        store().edit().remove("account." + result.userId).remove("key." + account.optString("key"))
                .remove("current").remove("last").apply();
        result.gsdkError = SUCCESS;
        callback.onSuccess(result);
    }

    @Override
    public void queryBindInfo(IAccountCallback<BindInfoResult> callback) {
        BindInfoResult result = new BindInfoResult();
        JSONObject account = current();
        if (account == null) {
            result.gsdkError = notLoggedIn(0).gsdkError;
            callback.onFailed(result);
            return;
        }
        result.gsdkError = SUCCESS;
        result.userId = account.optString("userId");
        result.bindList = new ArrayList<>();
        result.bindList.add("loginType:" + account.optInt("loginType"));
        if (account.optBoolean("mobile")) {
            result.bindList.add("mobile");
        }
        JSONArray binds = account.optJSONArray("binds");
        for (int i = 0; binds != null && i < binds.length(); i++) {
            result.bindList.add(binds.optString(i));
        }
        callback.onSuccess(result);
    }

    public boolean isLogin() {
        return current() != null;
    }

    public boolean canAutoLogin() {
        return store().contains("last");
    }

    public boolean isFirstLogin() {
        return store().getBoolean("first", false);
    }

    /**
     * The signed-in account's JSON, or null.
     */
    public JSONObject current() {
        String userId = store().getString("current", null);
        return userId == null ? null : account(userId);
    }

    /**
     * Stores the account (a changed field, e.g. the age that real-name verification gives).
     */
    public void save(JSONObject account) {
        store().edit().putString("account." + account.optString("userId"), account.toString()).apply();
    }

    private JSONObject signIn(String key, int loginType) {
        String userId = store().getString("key." + key, null);
        JSONObject account = userId == null ? null : account(userId);
        boolean created = account == null;
        if (created) {
            account = new JSONObject();
            put(account, "userId", String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE)));
            put(account, "key", key);
            put(account, "loginType", loginType);
            put(account, "guest", loginType == LOGIN_TYPE_GUEST);
            put(account, "age", 0);
            store().edit().putString("key." + key, account.optString("userId")).apply();
        }
        signIn(account, created);
        return account;
    }

    private void signIn(JSONObject account, boolean created) {
        put(account, "token", UUID.randomUUID().toString().replace("-", ""));
        save(account);
        String userId = account.optString("userId");
        String before = store().getString("current", null);
        store().edit().putString("current", userId).putString("last", userId).putBoolean("first", created).apply();
        if (statusListener != null && before != null && !before.equals(userId)) {
            statusListener.onSwitchAccount(result(SUCCESS, 0, account));
        }
    }

    private JSONObject account(String userId) {
        String json = store().getString("account." + userId, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    private static UserInfoResult notLoggedIn(int operation) {
        return result(error(ERROR_NOT_LOGGED_IN, "not logged in"), operation, null);
    }

    private static ITTAccountErrorHandleService errors() {
        return ModuleManager.getService(ITTAccountErrorHandleService.class);
    }

    /**
     * The stand-in's own answer with an error, as the SDK's account error service gives it.
     */
    private static GSDKError error(int code, String message) {
        UserInfoResponse response = new UserInfoResponse();
        response.code = code;
        response.message = message;
        response.extraErrorMessage = "";
        return errors().convertError(response);
    }

    private static UserInfoResult result(GSDKError error, int operation, JSONObject account) {
        UserInfoData data = account == null ? null : new UserInfoData(account.optString("userId"),
                account.optString("token"), account.optInt("loginType"), account.optBoolean("guest"), account.optInt("age"));
        return new UserInfoResult(error, operation, data);
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}

// Stand-in for the passport SDK's account API. There is no passport server: each call answers at
// once from its own arguments. A call whose required argument is empty, whose mobile number is not
// one (11 digits from 1) or whose raw params are not a JSON object fails with the stand-in's own
// error (ERROR_EMPTY, ERROR_MOBILE, ERROR_PARAMS); else it succeeds with what it was asked.
package com.bytedance.sdk.account.impl;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.callback.ChangeMobileCallback;
import com.bytedance.sdk.account.api.callback.SendCodeCallback;
import com.bytedance.sdk.account.api.callback.SmsCallback;
import com.bytedance.sdk.account.api.callback.UpdateMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.CommonCallback;
import com.bytedance.sdk.account.mobile.thread.call.MobileActionCallback;
import com.bytedance.sdk.account.mobile.thread.call.ParamsCallback;
import com.bytedance.sdk.account.mobile.thread.call.VerifyCodeCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AccountApiImpl {
    public static final int ERROR_EMPTY = -20;
    public static final int ERROR_MOBILE = -21;
    public static final int ERROR_PARAMS = -22;
    private static final AccountApiImpl INSTANCE = new AccountApiImpl();

    public static AccountApiImpl getInstance() {
        return INSTANCE;
    }

    public void changeMobile(Map<String, String> extra, String scene, String tag, String rawParams, ChangeMobileCallback callback) {
        callback.onResponse(answer(null, rawParams, "scene", scene));
    }

    public void sendMobileCode(String mobile, String captcha, Map<String, String> extra, SendCodeCallback callback) {
        callback.onResponse(mobile == null || !mobile.matches("1\\d{10}")
                ? new BaseApiResponse(false, ERROR_MOBILE, "not a mobile number: " + mobile, null)
                : answer(null, null, "mobile", mobile.substring(0, 3) + "****" + mobile.substring(7), "retry_time", 60));
    }

    public void requestMobileAction(String domain, int opType, boolean withTicket, MobileActionCallback callback) {
        callback.onResponse(answer(TextUtils.isEmpty(domain) ? "domain" : null, null, "domain", domain, "op_type", opType));
    }

    public void sendVerifyCode(String domain, String code, Map<String, String> extra, String ticket, VerifyCodeCallback callback) {
        callback.onResponse(answer(TextUtils.isEmpty(code) ? "verify code" : null, null, "domain", domain, "ticket", ticket));
    }

    public void updateMobile(String token, String ticket, int opType, UpdateMobileCallback callback) {
        String missing = TextUtils.isEmpty(token) ? "token" : TextUtils.isEmpty(ticket) ? "ticket" : null;
        callback.onResponse(answer(missing, null, "op_type", opType));
    }

    public void sendSms(int type, String domain, SmsCallback callback) {
        callback.onResponse(answer(null, null, "sms", type == 1 ? "voice" : "text", "domain", domain));
    }

    public void request(String uri, CommonCallback callback) {
        callback.onResponse(answer(TextUtils.isEmpty(uri) ? "uri" : null, null, "uri", uri));
    }

    public void requestWithParams(String path, String rawParams, Map<String, String> extra, int isMobile, ParamsCallback callback) {
        callback.onResponse(answer(TextUtils.isEmpty(path) ? "path" : null, rawParams, "path", path, "is_mobile", isMobile));
    }

    public void requestWithUrl(String path, String rawParams, String url, Map<String, String> extra, int isMobile, ParamsCallback callback) {
        callback.onResponse(answer(TextUtils.isEmpty(path) ? "path" : null, rawParams, "path", path, "url", url, "is_mobile", isMobile));
    }

    public void requestWithToken(String path, String method, Map<String, String> extra, int isMobile, String domain,
                                 String token, Map<String, String> commonParams, ParamsCallback callback) {
        callback.onResponse(answer(TextUtils.isEmpty(token) ? "token" : null, null, "path", path, "method", method,
                "domain", domain, "is_mobile", isMobile, "common_params", commonParams == null ? null : new JSONObject(commonParams)));
    }

    /**
     * The error for the empty argument named missing or for raw params that are not JSON; else
     * success with the given pairs and the params.
     */
    static BaseApiResponse answer(String missing, String rawParams, Object... pairs) {
        if (missing != null) {
            return new BaseApiResponse(false, ERROR_EMPTY, missing + " is empty", null);
        }
        JSONObject result = new JSONObject();
        try {
            if (rawParams != null) {
                result.put("params", new JSONObject(rawParams));
            }
            for (int i = 0; i < pairs.length; i += 2) {
                result.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            return new BaseApiResponse(false, ERROR_PARAMS, "params are not a JSON object: " + rawParams, null);
        }
        return new BaseApiResponse(true, 0, "success", result);
    }
}

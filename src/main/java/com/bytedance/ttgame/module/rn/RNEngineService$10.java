/*
 * Reshapes a Douyin link-authorization result into the map the caller's LinkDouYinAuthCallback
 * receives. onSucc builds a top-level map with a string code and a nested linkAuthResult map
 * holding only those of six profile and token keys for which RNEngineService.access$300 returns
 * non-null. onFail passes code and message through unchanged. Both methods first let PatchProxy
 * take over the call.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class RNEngineService$10 implements LinkDouYinAuthCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RNEngineService engineService;
    final LinkDouYinAuthCallback callback;
    /**
     * Both fields are set once; the enclosing service supplies the lookup used in onSucc, and
     * callback receives the reshaped result.
     */
    RNEngineService$10(RNEngineService engineService, LinkDouYinAuthCallback callback) {
        this.engineService = engineService;
        this.callback = callback;
    }

    @Override
    public void onSucc(HashMap params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false,
                "280d7e838a37aed3f84c0d999291a2d2") != null) {
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        // String.valueOf turns a missing or null code into the text "null" instead of leaving it
        // out, e.g. params without "code" yields code "null".
        result.put("code", String.valueOf(params.get("code")));
        HashMap<String, Object> linkAuthResult = new HashMap<>();
        // Keys whose lookup is null are skipped rather than stored, so the nested map can be
        // empty, but linkAuthResult itself is always put into result.
        Object object = RNEngineService.access$300(engineService, params, "nickname");
        if (object != null) {
            linkAuthResult.put("nickname", object);
        }
        object = RNEngineService.access$300(engineService, params, "avatarUrl");
        if (object != null) {
            linkAuthResult.put("avatarUrl", object);
        }
        object = RNEngineService.access$300(engineService, params, "platformCode");
        if (object != null) {
            linkAuthResult.put("platformCode", object);
        }
        object = RNEngineService.access$300(engineService, params, "accessToken");
        if (object != null) {
            linkAuthResult.put("accessToken", object);
        }
        object = RNEngineService.access$300(engineService, params, "openId");
        if (object != null) {
            linkAuthResult.put("openId", object);
        }
        object = RNEngineService.access$300(engineService, params, "scopeList");
        if (object != null) {
            linkAuthResult.put("scopeList", object);
        }
        result.put("linkAuthResult", linkAuthResult);
        // The caller receives the newly built map, never the raw params.
        callback.onSucc(result);
    }

    @Override
    public void onFail(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false,
                "648f1fed36048cf2df749fd7348a6e1f") != null) {
            return;
        }
        callback.onFail(code, msg);
    }
}

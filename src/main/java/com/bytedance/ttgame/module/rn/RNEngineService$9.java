/*
 * Reshapes a Douyin share listener result into the map handed to a ShareDouYinCallback. onSuccess
 * copies errorCode as a string code, tags the channel as douyin, and renames selected listener
 * keys into a nested shareResult map, skipping any for which RNEngineService.access$300 returns
 * null. onFail forwards code and message unchanged. Each method first lets PatchProxy handle the
 * call.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class RNEngineService$9 implements BRNEnginePlatformDiff.DyShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RNEngineService engineService;
    final ShareDouYinCallback callback;
    RNEngineService$9(RNEngineService engineService, ShareDouYinCallback callback) {
        this.engineService = engineService;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HashMap<String, Object> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                "ff16e545752d14f02b61c4bd774aac63") != null) {
            return;
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        // The success path still reports the listener's errorCode as code; a missing errorCode
        // becomes the string "null".
        resultMap.put("code", String.valueOf(result.get("errorCode")));
        resultMap.put("channel", "douyin");
        HashMap<String, Object> shareResult = new HashMap<>();
        // Keys are renamed for the caller, e.g. subErrorCode becomes extraErrorCode and state
        // becomes additionalInfo; each is added only when the lookup is non-null.
        Object object = RNEngineService.access$300(engineService, result, "errorMsg");
        if (object != null) {
            shareResult.put("message", object);
        }
        object = RNEngineService.access$300(engineService, result, "subErrorCode");
        if (object != null) {
            shareResult.put("extraErrorCode", object);
        }
        object = RNEngineService.access$300(engineService, result, "errorMsg");
        if (object != null) {
            shareResult.put("extraErrorMessage", object);
        }
        object = RNEngineService.access$300(engineService, result, "state");
        if (object != null) {
            shareResult.put("additionalInfo", object);
        }
        resultMap.put("shareResult", shareResult);
        // shareResult is attached even when every lookup came back null, so the caller always
        // finds the key.
        callback.onSucc(resultMap);
    }

    @Override
    public void onFail(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false,
                "cc20b5dc7b064dc40addbcda4ba6b269") != null) {
            return;
        }
        callback.onFail(code, msg);
    }
}

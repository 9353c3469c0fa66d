// Stand-in for the passport SDK's parameter API. There is no passport server: a request answers at
// once from itself. Binding (op type 20) and changing with a code (26) need the code, checking a
// code (28) needs it as the raw params; raw params, where given, are a JSON object, except for 28.
package com.bytedance.sdk.account.impl;

import android.text.TextUtils;

import com.bytedance.sdk.account.ResponseCallback;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.param.RequestParam;
import com.bytedance.sdk.account.response.ParamResponse;

public class ParamApiImpl {
    private static final ParamApiImpl INSTANCE = new ParamApiImpl();

    public static ParamApiImpl getInstance() {
        return INSTANCE;
    }

    public void sendRequest(RequestParam param, ResponseCallback<ParamResponse> callback) {
        boolean checkCode = param.opType == 28;
        String missing = checkCode ? (TextUtils.isEmpty(param.rawParams) ? "verify code" : null)
                : (param.opType == 20 || param.opType == 26) && TextUtils.isEmpty(param.code) ? "code" : null;
        BaseApiResponse answer = AccountApiImpl.answer(missing, checkCode ? null : param.rawParams,
                "op_type", param.opType, "register", param.register, "code_type", param.codeType);
        callback.onResponse(new ParamResponse(answer.success, answer.error, answer.errorMsg, answer.result));
    }
}

package com.bytedance.sdk.account.error.handler;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * 特殊错误处理器
 */
public interface ErrorHandler {
    /**
     * @return true表示已经消费了此次错误 且不需要透传至账号业务层
     */
    boolean handle(int errorCode, Map<String, String> cookies, JSONObject result, ErrorCallback callBack);

    /**
     * 消费结果回调
     */
    interface ErrorCallback {
        /**
         * @param ignoreNextHandler 消费错误的那个处理器是否不需要传递给之后的处理器
         */
        void onResult(boolean result, boolean ignoreNextHandler, Map<String, String> cookies);

        /**
         * @param ignoreNextHandler 消费错误的那个处理器是否不需要传递给之后的处理器
         */
        void onResultWithData(boolean result, boolean ignoreNextHandler, Map<String, String> cookies, BaseApiResponse response);
    }
}

/*
 * Mutable holder for one network request's outcome: setResponse stores the status code and body
 * together, setNetErrorCode stores a separate network error code, and the getters return null, 0
 * and 0 until set.
 */
package com.zalretra.httpdns;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 单个网络请求结果
 **/
public class HttpDnsResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mResponse = null;
    private int mNetErrorCode = 0;
    private int mResponseCode = 0;

    public void setResponse(int responseCode, String response) {
        mResponseCode = responseCode;
        mResponse = response;
    }

    public void setNetErrorCode(int netErrorCode) {
        mNetErrorCode = netErrorCode;
    }

    public String getResponse() {
        return mResponse;
    }

    public int getNetErrorCode() {
        return mNetErrorCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

}

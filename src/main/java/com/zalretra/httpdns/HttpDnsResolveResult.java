/*
 * Records the outcome of resolving one host, an error code read through getResult, and on
 * construction schedules a message that is delivered five seconds later on the HttpDns service
 * handler's looper, carrying this object and the host name. removeHttpDnsResultRemoveTask cancels
 * that pending message before delivery, matching it by its what code and by this exact instance.
 */
package com.zalretra.httpdns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalretra.httpdns.util.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HttpDnsResolveResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delay in seconds, so the scheduling step waits 5 * 1000L = 5000 milliseconds.
     */
    private static final int HTTPDNS_RESULT_REMOVE_TIME = 5;
    public static final int MSG_REMOVE_HTTPDNS_RESOLVE_RESULT = 21;
    public static final String HTTPDNS_RESULT_HOST_KEY = "httpdns_resolve_result";

    private final String mHost;
    private final int mErrorCode;

    private final Handler mHandler;

    public HttpDnsResolveResult(String host, int errorCode) {
        mHost = host;
        mErrorCode = errorCode;
        mHandler = new WeakHandler(HttpDns.getService().getHttpDnsHandler().getLooper(), HttpDns.getService());
        addHttpDnsResultRemoveTask();
    }

    private void addHttpDnsResultRemoveTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a071be6e365e5423176f5903f960a0ea") != null) {
            return;
        }
        Message removeMsg = Message.obtain();
        // obj is set to this so that cancelling removes only this result's message, not those of
        // other results that share the same what code.
        removeMsg.obj = this;
        removeMsg.what = MSG_REMOVE_HTTPDNS_RESOLVE_RESULT;
        Bundle bundle = new Bundle();
        bundle.putString(HTTPDNS_RESULT_HOST_KEY, mHost);
        removeMsg.setData(bundle);
        mHandler.sendMessageDelayed(removeMsg, HTTPDNS_RESULT_REMOVE_TIME * 1000L);
    }

    public void removeHttpDnsResultRemoveTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "886cba668aa9710b482fc00f694268a9") != null) {
            return;
        }
        if (mHandler.hasMessages(MSG_REMOVE_HTTPDNS_RESOLVE_RESULT, this)) {
            mHandler.removeMessages(MSG_REMOVE_HTTPDNS_RESOLVE_RESULT, this);
        }
    }

    public int getResult() {
        return mErrorCode;
    }
}

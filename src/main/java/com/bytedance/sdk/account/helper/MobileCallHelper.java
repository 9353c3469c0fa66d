/*
 * Thin static wrappers that forward generic requests to the AccountApiImpl singleton. The isMobile
 * flag is turned into 1 or 0, and null is passed in one slot that none of them fill. Results
 * return only through the given callback.
 */
package com.bytedance.sdk.account.helper;

import android.text.TextUtils;

import com.bytedance.sdk.account.impl.AccountApiImpl;
import com.bytedance.sdk.account.mobile.thread.call.CommonCallback;
import com.bytedance.sdk.account.mobile.thread.call.ParamsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MobileCallHelper {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * 通用方式请求
     */
    public static void dispatchCall(String uri, CommonCallback callback){
        if(PatchProxy.proxy(new Object[]{uri,callback},null,patchRedirect,true,"a73252dbdfe81104c795cbb86e012b00")!=null){
            return;
        }
        AccountApiImpl.getInstance().request(uri,callback);
    }

    /**
     * 通用方式请求 url为空时不传url
     */
    public static void dispatchCallWithAuth(String path, String rawParams,  String url, boolean isMobile, ParamsCallback callback){
        if(PatchProxy.proxy(new Object[]{path,rawParams,url,new Byte(isMobile?(byte)1:(byte)0),callback},null,patchRedirect,true,"be205cf0fedbf02ce3d894798922c1b6")!=null){
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either sends the call through
        // requestWithParams without a URL; any other value goes to requestWithUrl.
        if (TextUtils.isEmpty(url)) {
            AccountApiImpl.getInstance().requestWithParams(path, rawParams, null, isMobile ? 1 : 0, callback);
        } else {
            AccountApiImpl.getInstance().requestWithUrl(path, rawParams, url, null, isMobile ? 1: 0, callback);
        }
    }

    /**
     * 通用方式请求 带params和token
     */
    public static void dispatchCallWithParams(String path, String method, boolean isMobile, String domain, String token, Map<String, String> commonParams, ParamsCallback callback){
        if(PatchProxy.proxy(new Object[]{path,method,new Byte(isMobile?(byte)1:(byte)0),domain,token,commonParams,callback},null,patchRedirect,true,"a70c839d4bee5b143e81d937e6197e9e")!=null){
            return;
        }
        // Token, domain and commonParams are forwarded unchanged; the third argument is null, as
        // in dispatchCallWithAuth.
        AccountApiImpl.getInstance().requestWithToken(path, method, null, isMobile ? 1 : 0, domain, token, commonParams, callback);
    }

}

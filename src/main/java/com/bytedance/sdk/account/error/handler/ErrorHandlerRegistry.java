/*
 * Keeps two process-wide static collections of ErrorHandler. One is keyed by error code, filled by
 * registerHandler and searched by findHandler. The other is a plain list filled by
 * registerHandlers. Both getters return the live collections, so changes made through them affect
 * later lookups.
 */
package com.bytedance.sdk.account.error.handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorHandlerRegistry {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * 根据错误码映射
     */
    private static Map<Integer, ErrorHandler> handlersByCode = new HashMap<>();
    /**
     * 不根据错误码映射
     */
    private static List<ErrorHandler> handlers = new ArrayList<>();

    public static void registerHandler(int errorCode, ErrorHandler handler) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(errorCode),handler},null,patchRedirect,true,"6deac8dcad261e6d1e7034723994034f");
        if(proxyResult!=null){
            return;
        }
        // A second registration for the same code replaces the first.
        handlersByCode.put(errorCode, handler);
    }

    public static void registerHandlers(ErrorHandler... handlers) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{handlers},null,patchRedirect,true,"13abb8f735b9bbf9090ba4c2db221a83");
        if(proxyResult!=null){
            return;
        }
        // Handlers are appended in argument order; duplicates are kept.
        Collections.addAll(ErrorHandlerRegistry.handlers, handlers);
    }

    public static ErrorHandler findHandler(int... errorCodes) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{errorCodes},null,patchRedirect,true,"b7c985f64fa6b76003ffaec2ab0f7292");
        if(proxyResult!=null){
            return (ErrorHandler)proxyResult.result;
        }
        // Codes are tried in the order given and the first one with a handler wins; findHandler(1,
        // 2) with only 2 registered returns that handler. No arguments or no match yields null.
        for (int errorCode : errorCodes) {
            ErrorHandler handler = handlersByCode.get(errorCode);
            if (handler != null) {
                return handler;
            }
        }
        return null;
    }


    public static Map<Integer, ErrorHandler> getHandlersByCode() {
        return handlersByCode;
    }

    public static List<ErrorHandler> getHandlers() {
        return handlers;
    }
}

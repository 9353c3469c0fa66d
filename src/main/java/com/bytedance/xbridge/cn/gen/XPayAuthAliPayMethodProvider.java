/*
 * Builds a new XPayAuthAliPayMethod as an XBridgeMethod, unless the Robust patch hook supplies an
 * object in its place.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayAuthAliPayMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayAuthAliPayMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "6bd89a2e13d9c2181406385391a1fb02");
        // If the hook returned a result, that object is cast and returned, and no new instance is
        // built.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayAuthAliPayMethod();
        }
    }
}

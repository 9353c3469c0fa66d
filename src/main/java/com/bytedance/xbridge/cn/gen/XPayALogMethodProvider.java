/*
 * Returns the bridge method for a new XPayALogMethod, unless the Robust patch hook hands back a
 * replacement object.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayALogMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayALogMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "fdb6f555e0dc413d6047f5e19094bd85");
        // A non-null proxy result means the hook took over, and its result is cast, so it must be
        // an XBridgeMethod.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayALogMethod();
        }
    }
}

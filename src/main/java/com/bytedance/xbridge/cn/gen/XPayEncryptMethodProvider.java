/*
 * Returns a new XPayEncryptMethod as an XBridgeMethod, unless the Robust patch hook answers with a
 * replacement.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayEncryptMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayEncryptMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "f5d08d554866e9c18c115906aeca2ed3");
        // Any non-null hook result replaces construction and must be an XBridgeMethod, or the cast
        // throws.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayEncryptMethod();
        }
    }
}

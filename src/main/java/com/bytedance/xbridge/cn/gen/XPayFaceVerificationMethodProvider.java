/*
 * Builds a new XPayFaceVerificationMethod as an XBridgeMethod, unless the Robust patch hook
 * returns an object in its place.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayFaceVerificationMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayFaceVerificationMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "1fc5e28bdd9817abb18f5fd556f97d96");
        // If the proxy result is non-null, its object is cast and returned, and a new instance is
        // built only otherwise.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayFaceVerificationMethod();
        }
    }
}

/*
 * Hands out a new XPayDecryptMethod as an XBridgeMethod, unless the Robust patch hook returns a
 * replacement object.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayDecryptMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayDecryptMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "b044d77ecb4a2bef41fbc365ad2d9ef9");
        // If the hook returned a result, it wins, and no fresh XPayDecryptMethod is created on
        // this call.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayDecryptMethod();
        }
    }
}

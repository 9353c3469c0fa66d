/*
 * Produces a new XPayBioShowStateMethod as an XBridgeMethod, unless the Robust patch hook returns
 * a replacement object.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayBioShowStateMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayBioShowStateMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "995e5ca041c65d2011068942a89ce35a");
        // Only a null proxy result falls through to construction, and any hook result must be
        // castable to XBridgeMethod.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayBioShowStateMethod();
        }
    }
}

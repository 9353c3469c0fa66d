/*
 * Creates a new XPayDeviceInfoMethod typed as an XBridgeMethod, unless the Robust patch hook
 * supplies its own object.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayDeviceInfoMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayDeviceInfoMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "9a552b2d93830a5cb301bfc2ce8bb055");
        // A non-null proxy result is cast and returned directly, so construction below runs only
        // without it.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayDeviceInfoMethod();
        }
    }
}

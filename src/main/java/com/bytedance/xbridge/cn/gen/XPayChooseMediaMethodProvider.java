/*
 * Returns a new XPayChooseMediaMethod as an XBridgeMethod, unless the Robust patch hook supplies
 * the object instead.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayChooseMediaMethod;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayChooseMediaMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "0018e6cbcd2d87e111a4923004348f68");
        // A non-null proxy result short-circuits construction, and its result is cast to
        // XBridgeMethod.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayChooseMediaMethod();
        }
    }
}

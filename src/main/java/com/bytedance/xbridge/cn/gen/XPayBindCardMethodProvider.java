/*
 * Creates a new XPayBindCard typed as an XBridgeMethod, unless the Robust patch hook answers the
 * call first.
 */
package com.bytedance.xbridge.cn.gen;

import com.android.ttcjpaysdk.base.h5.xbridge.bridge.XPayBindCard;
import com.bytedance.ies.xbridge.XBridgeMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class XPayBindCardMethodProvider {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public static XBridgeMethod create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,true, "0d84ddf832565680a9788df260572652");
        // If the proxy result is non-null, the hook's object is cast and returned in place of a
        // fresh instance.
        if (proxy != null) {
            return (XBridgeMethod) proxy.result;
        } else {
            return new XPayBindCard();
        }
    }
}

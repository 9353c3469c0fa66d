/*
 * Wraps the IPv6 reachability check in a Callable so it can run as a task; call runs
 * Ipv6ConnectionManager.detectNetworkReachable and returns null.
 */
package com.zalretra.httpdns;

import com.zalretra.httpdns.util.Ipv6ConnectionManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Callable;

public class Ipv6DetectCall implements Callable<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Void call() throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6f7f33db70ee9c18556a647f826303bb");
        if (proxy != null) {
            // A non-null PatchProxy result replaces the method body, and its value is returned
            // instead.
            return (Void) proxy.result;
        }
        Ipv6ConnectionManager.detectNetworkReachable();
        return null;
    }
}

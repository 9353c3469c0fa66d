/*
 * Fronts a privately owned GumihoEngineService, giving each API call a second patch point and a
 * proxy-level monitor report before delegating. Both methods keep the same order: PatchProxy
 * check, onProxyApiEnter on the inner service's moduleApiMonitor, then the call on the inner
 * instance. That inner call runs its own patch check and onApiEnter, so an unpatched call reaches
 * the same monitor twice, first as a proxy entry and then as an API entry.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.ttgame.module.rn.api.IGumihoEngineService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__GumihoEngineService implements IGumihoEngineService {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Created together with the proxy and never reassigned, so each proxy owns exactly one service
     * and that service's monitor.
     */
    private GumihoEngineService proxy = new GumihoEngineService();
    
    /**
     * Returns the inner service itself, so calls made on it skip this class's patch check and
     * onProxyApiEnter.
     */
    public IGumihoEngineService getProxy() {
        return this.proxy;
    }
    
    public androidx.fragment.app.Fragment createGumihoFragment(android.app.Activity  activity,java.lang.String  bundleName,java.lang.String  moduleName,android.os.Bundle  arguments,com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback  callback,com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback  lifecycleCallback){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, bundleName, moduleName, arguments, callback,
                lifecycleCallback}, this, changeQuickRedirect, false, "e66d2e5ad61a439ebfc33004e189d4b4");
        if (result != null) {
            return (androidx.fragment.app.Fragment) result.result;
        }
        // Reports through the inner service's monitor so the proxy entry and the later API entry
        // land in the same ModuleApiMonitor.
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT",
                "com.bytedance.ttgame.module.rn.api.IGumihoEngineService",
                "com.bytedance.ttgame.module.rn.GumihoEngineService", "createGumihoFragment",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "android.os.Bundle",
                "com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback",
                "com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback"},
                "androidx.fragment.app.Fragment");
        // The casts restate the declared parameter types and change nothing; the returned fragment
        // is whatever the inner service produces.
        return proxy.createGumihoFragment((android.app.Activity ) activity,(java.lang.String ) bundleName,(java.lang.String ) moduleName,(android.os.Bundle ) arguments,(com.bytedance.ttgame.module.rn.api.fragment.IGumihoFragmentCallback ) callback,(com.bytedance.ttgame.module.rn.api.fragment.IFragmentLifecycleCallback ) lifecycleCallback);
    }
    public boolean tryHandleGumihoBackPressed(androidx.fragment.app.Fragment  fragment){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false,
                "86fe2d1cf1aa5b13d83515dd52822668");
        if (result != null) {
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT",
                "com.bytedance.ttgame.module.rn.api.IGumihoEngineService",
                "com.bytedance.ttgame.module.rn.GumihoEngineService", "tryHandleGumihoBackPressed",
                new String[]{"androidx.fragment.app.Fragment"}, "boolean");
        // The inner service runs its own patch check and onApiEnter before asking
        // ReactEngineBaseService.
        return proxy.tryHandleGumihoBackPressed((androidx.fragment.app.Fragment ) fragment);
    }
    
}

// Stand-in for Meituan Robust's patch dispatcher. A method runs a patch when its class's redirect
// field holds one that supports the method; no patch loader runs in this build, so the fields stay
// null and every method runs its own body (null result).
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] params, Object target, ChangeQuickRedirect redirect, boolean isStatic, String methodId) {
        if (redirect == null || !redirect.isSupport(methodId, params)) {
            return null;
        }
        PatchProxyResult result = new PatchProxyResult();
        result.result = redirect.accessDispatch(methodId, params);
        return result;
    }
}

// Stand-in for the hot-patch library's dispatcher: no patch is loaded, so every call answers "not
// handled" (null) and the method's own body runs.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic, String methodId) {
        return null;
    }
}

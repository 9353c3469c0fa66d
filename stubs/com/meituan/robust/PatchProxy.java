// Stand-in for the Robust hot-patch SDK's call guard, which hands a call to its class's installed
// patch. No patch is ever installed, so it answers null: "not handled", and the original body runs.
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic, String methodKey) {
        return null;
    }
}

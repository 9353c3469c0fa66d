// Stand-in for Meituan Robust's patch redirect: a loaded patch answers for the methods it supports.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodId, Object[] params);

    Object accessDispatch(String methodId, Object[] params);
}

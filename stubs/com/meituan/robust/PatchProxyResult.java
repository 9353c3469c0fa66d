// Stand-in for Meituan Robust's patch call result: what the patch returned for the method.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}

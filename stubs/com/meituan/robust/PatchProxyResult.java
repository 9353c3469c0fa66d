// Stand-in for the hot-patch library's result of a patched call.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}

// Stand-in for the Robust hot-patch SDK's answer of a patched call: the patch's return value.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}

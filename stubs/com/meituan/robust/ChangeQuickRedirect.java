// Stand-in for the hot-patch library's redirect: the type of the patch slot that patched classes
// hold. No patch is ever loaded in this app, so no instance exists.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}

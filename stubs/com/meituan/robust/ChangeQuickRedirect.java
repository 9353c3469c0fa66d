// Stand-in for the Robust hot-patch SDK's redirect: a class's installed patch. No patch is ever
// installed in this app, so every class's field stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}

// Stand-in for the build-time call weaver whose hooks (PermissionHook) replace system calls. The
// weaver is a build tool that this build does not run, so no call site reaches a hook with an
// original call to run.
package com.sedna;

public final class Sedna {
    private Sedna() {
    }

    public static Object invokeOriginal() {
        throw new UnsupportedOperationException("no woven call site: the weaver is not part of this build");
    }
}

// Stand-in for the hot-update engine's dex optimisation info about the loaded hot update. None is
// ever loaded in this build: no load state, no sizes.
package com.bytedance.thanos.common.util.dexopt;

public final class DexOptUtil {
    private DexOptUtil() {
    }

    public static String getProductLoadState() {
        return "not_loaded";
    }

    public static DexOptSizeInfo getDexOptSizeInfo() {
        return null;
    }

    public static final class DexOptSizeInfo {
        public long artSize;
        public long odexSize;
        public long vdexSize;
        public long dexSize;
    }
}

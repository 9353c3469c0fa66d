// Stand-in for the hot-update engine's build constants.
package com.bytedance.thanos;

public final class BuildConfig {
    public static final String VERSION_NAME = "2.0.1-standin";

    private BuildConfig() {
    }
}

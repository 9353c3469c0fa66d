// Stand-in for the BRN framework's holder of the host's package manager.
package com.bytedance.react.framework.core;

import java.util.List;

public final class BRNReactManager {
    private static final BRNReactManager INSTANCE = new BRNReactManager();
    private PackageManager packageManager;

    /**
     * The host's modules for the framework's native modules.
     */
    public interface PackageManager {
        List<Object> createModules();
    }

    public static BRNReactManager newInstance() {
        return INSTANCE;
    }

    public void setBRNReactManager(PackageManager manager) {
        packageManager = manager;
    }

    public PackageManager getBRNReactManager() {
        return packageManager;
    }
}

// Stand-in for the Douyin open SDK's service registry. The app has none of the SDK's optional
// services (the ticket guard is not in it), so every lookup answers null: "not registered".
package com.bytedance.sdk.open.aweme.core;

public final class OpenServiceManager {
    private static final OpenServiceManager INSTANCE = new OpenServiceManager();

    private OpenServiceManager() {
    }

    public static OpenServiceManager getInst() {
        return INSTANCE;
    }

    public <T> T getService(Class<T> type) {
        return null;
    }
}

// Stand-in for the hot-update engine's preference helper (the same store as PreferenceUtil).
package com.bytedance.thanos.common.util;

import android.content.Context;

public final class PreferenceHelper {
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    public int getInt(Context context, String key, int defaultValue) {
        return PreferenceStore.of(context).getInt(key, defaultValue);
    }

    public void putInt(Context context, String key, int value) {
        PreferenceStore.of(context).edit().putInt(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return PreferenceStore.of(context).getString(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        PreferenceStore.of(context).edit().putString(key, value).apply();
    }
}

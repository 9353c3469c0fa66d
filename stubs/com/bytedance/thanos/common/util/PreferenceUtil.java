// Stand-in for the hot-update engine's task-state preferences (the same store as PreferenceHelper).
package com.bytedance.thanos.common.util;

import android.content.Context;

public final class PreferenceUtil {
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    public void put(Context context, String key, String value) {
        PreferenceStore.of(context).edit().putString(key, value).apply();
    }

    public void put(Context context, String key, boolean value) {
        PreferenceStore.of(context).edit().putBoolean(key, value).apply();
    }

    public void put(Context context, String key, int value) {
        PreferenceStore.of(context).edit().putInt(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return PreferenceStore.of(context).getString(key, defaultValue);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceStore.of(context).getBoolean(key, defaultValue);
    }

    public int getInt(Context context, String key, int defaultValue) {
        return PreferenceStore.of(context).getInt(key, defaultValue);
    }
}

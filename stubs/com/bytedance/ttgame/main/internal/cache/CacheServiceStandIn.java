// Stand-in implementation of the vendor game SDK's settings cache, kept in shared preferences.
package com.bytedance.ttgame.main.internal.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

public class CacheServiceStandIn implements ICacheService {
    private SharedPreferences preferences() {
        return ModuleManager.INSTANCE.getAppContext().getSharedPreferences("gsdk_cache", Context.MODE_PRIVATE);
    }

    @Override
    public boolean optBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}

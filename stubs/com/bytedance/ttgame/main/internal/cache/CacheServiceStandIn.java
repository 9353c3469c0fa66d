// Stand-in implementation of the vendor game SDK's settings cache, kept in shared preferences (a
// repository is a preferences file of its own). The settings that the SDK's server sends, an object
// per module, come from the run's settings.json.
package com.bytedance.ttgame.main.internal.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.RunData;

import org.json.JSONException;
import org.json.JSONObject;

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

    @Override
    public boolean getBoolean(String repo, String key, boolean defaultValue) {
        return ModuleManager.INSTANCE.getAppContext().getSharedPreferences(repo, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    @Override
    public String getString(String repo, String key, String defaultValue) {
        return ModuleManager.INSTANCE.getAppContext().getSharedPreferences(repo, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    @Override
    public void putString(String repo, String key, String value) {
        ModuleManager.INSTANCE.getAppContext().getSharedPreferences(repo, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    @Override
    public JSONObject optJsonObject(String key) {
        String settings = RunData.read("settings.json");
        try {
            return settings == null ? null : new JSONObject(settings).optJSONObject(key);
        } catch (JSONException e) {
            android.util.Log.w("gsdk.Cache", "settings.json: " + e);
            return null;
        }
    }
}

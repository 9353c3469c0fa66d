// Stand-in for the vendor game SDK's settings cache.
package com.bytedance.ttgame.main.internal.cache;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

public interface ICacheService extends IModuleApi {
    boolean optBoolean(String key, boolean defaultValue);

    boolean getBoolean(String repo, String key, boolean defaultValue);

    JSONObject optJsonObject(String key);

    String getString(String repo, String key, String defaultValue);

    void putString(String repo, String key, String value);
}

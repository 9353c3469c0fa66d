// Stand-in for the BRN framework's bridge helpers: the JSON answers handed to the JS side
// ({"code": 0, "data": ...} or {"code": -1, "message": ...}), and JSON to Bundle or map.
package com.bytedance.react.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.module.rn.ReactEngineBaseService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RNUtil {
    private RNUtil() {
    }

    public static String getSuccessRsp() {
        return getSuccessRsp(null);
    }

    public static String getSuccessRsp(Object data) {
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("code", 0);
        rsp.put("data", data);
        return new Gson().toJson(rsp);
    }

    public static String getErrorRsp() {
        return getErrorRsp("failed");
    }

    public static String getErrorRsp(String message) {
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("code", -1);
        rsp.put("message", message);
        return new Gson().toJson(rsp);
    }

    /**
     * A flat JSON object as strings (nested values as their JSON text), or null when it is not one.
     */
    public static Map<String, String> decodeFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.get(key).toString());
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A JSON object as a Bundle (strings, numbers, booleans; nested values as their JSON text), or
     * null when it is not one.
     */
    public static Bundle convertJsonToBundle(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Bundle bundle = new Bundle();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value != JSONObject.NULL) {
                    bundle.putString(key, value.toString());
                }
            }
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A JSON object's text as a map of its values; empty when it is not one.
     */
    public static Map jsonToMap(String json) {
        try {
            Map map = new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            return map == null ? new HashMap() : map;
        } catch (Exception e) {
            return new HashMap();
        }
    }

    /**
     * The Douyin client key of the app's SDK config ("douyin" block, "client_key").
     */
    public static String parseConfigDouYinKey(Activity activity) {
        JSONObject raw = com.bytedance.ttgame.library.module_manager.ModuleManager.INSTANCE
                .getService(com.bytedance.ttgame.main.internal.IMainInternalService.class).getSdkConfig().rawConfig;
        JSONObject douyin = raw.optJSONObject("douyin");
        return douyin == null ? "" : douyin.optString("client_key");
    }

    /**
     * The local bundle's info: its "version", when the bundle is there.
     */
    public static HashMap<String, Object> getBundleInfo(Context context, String bundle) {
        HashMap<String, Object> info = new HashMap<>();
        String version = ReactEngineBaseService.getInstance().localBundles().get(bundle);
        if (version != null) {
            info.put("version", version);
        }
        return info;
    }
}

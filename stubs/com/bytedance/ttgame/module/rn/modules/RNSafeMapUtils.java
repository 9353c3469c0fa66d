// Stand-in for the vendor game SDK's typed reads of a JS map.
package com.bytedance.ttgame.module.rn.modules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RNSafeMapUtils {
    private RNSafeMapUtils() {
    }

    public static String getString(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? null : value.toString();
    }

    public static List<Object> getArray(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof List ? (List<Object>) value : null;
    }

    public static HashMap getMap(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value instanceof HashMap ? (HashMap) value : null;
    }
}

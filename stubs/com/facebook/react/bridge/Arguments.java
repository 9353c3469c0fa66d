// Stand-in for React Native's factory of JS-side values. React Native's own map lives in native
// code; this one is a Java map.
package com.facebook.react.bridge;

import java.util.HashMap;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }
    }
}

// Stand-in for React Native's map handed to the JS side.
package com.facebook.react.bridge;

public interface WritableMap {
    void putInt(String key, int value);

    void putString(String key, String value);
}

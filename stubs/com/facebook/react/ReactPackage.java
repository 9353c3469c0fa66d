// Stand-in for React Native's package: the native modules that it creates for a React context.
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<Object> createNativeModules(ReactApplicationContext reactContext);
}

// Stand-in for the BRN framework's React package: its native modules are the host's
// environment, share and utility modules that the host's package manager gives.
package com.bytedance.react.framework.core;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class BRNReactPackage implements ReactPackage {
    @Override
    public List<Object> createNativeModules(ReactApplicationContext reactContext) {
        return BRNReactManager.newInstance().getBRNReactManager().createModules();
    }
}

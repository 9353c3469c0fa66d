// Stand-in for the vendor's React package of the game SDK: its native module "AndroidUtil".
package com.facebook.react;

import com.bytedance.ttgame.module.rn.modules.RNUtilModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class GReactPackage implements ReactPackage {
    @Override
    public List<Object> createNativeModules(ReactApplicationContext reactContext) {
        List<Object> modules = new ArrayList<>();
        modules.add(new RNUtilModule(reactContext));
        return modules;
    }
}

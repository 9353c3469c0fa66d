// Stand-in for the vendor JS bridge's registry: the modules whose @BridgeMethod methods pages may
// call, by the method's bridge name.
package com.bytedance.sdk.bridge;

import android.util.Log;

import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.model.d_2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class BridgeRegistry {
    private static final Map<String, Object[]> METHODS = new HashMap<>();

    private BridgeRegistry() {
    }

    public static synchronized void register(Object module) {
        for (Method method : module.getClass().getMethods()) {
            BridgeMethod bridge = method.getAnnotation(BridgeMethod.class);
            if (bridge != null) {
                METHODS.put(bridge.value(), new Object[] {module, method});
            }
        }
    }

    /**
     * Calls the method registered under the name with the call's context; false when there is none.
     */
    public static synchronized boolean call(String name, d_2 context) {
        Object[] entry = METHODS.get(name);
        if (entry == null) {
            Log.w("gsdk.Bridge", "no bridge method " + name);
            return false;
        }
        try {
            ((Method) entry[1]).invoke(entry[0], context);
            return true;
        } catch (ReflectiveOperationException e) {
            Log.w("gsdk.Bridge", name + ": " + e);
            return false;
        }
    }
}

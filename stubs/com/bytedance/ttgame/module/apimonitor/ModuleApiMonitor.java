// Stand-in for the vendor game SDK's API monitor: it logs each module API call.
package com.bytedance.ttgame.module.apimonitor;

import android.util.Log;

import java.util.Arrays;

public class ModuleApiMonitor {
    public void onApiEnter(String module, String api, String implementation, String method, String[] parameterTypes, String returnType) {
        Log.v("gsdk.ApiMonitor", module + " " + implementation + "." + method + Arrays.toString(parameterTypes));
    }

    /** A call that entered through the module's generated proxy. */
    public void onProxyApiEnter(String module, String api, String implementation, String method, String[] parameterTypes, String returnType) {
        Log.v("gsdk.ApiMonitor", module + " proxy " + implementation + "." + method + Arrays.toString(parameterTypes));
    }
}

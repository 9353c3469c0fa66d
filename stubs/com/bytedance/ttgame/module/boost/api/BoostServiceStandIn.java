// Stand-in implementation of the vendor game SDK's memory boost: it frees what the Java heap can
// free and logs the heap before and after.
package com.bytedance.ttgame.module.boost.api;

import android.content.Context;
import android.util.Log;

public class BoostServiceStandIn implements IBoostService {
    @Override
    public void shrinkVM(Context context) {
        Runtime runtime = Runtime.getRuntime();
        long before = runtime.totalMemory() - runtime.freeMemory();
        runtime.gc();
        long after = runtime.totalMemory() - runtime.freeMemory();
        Log.i("gsdk.Boost", "shrinkVM: heap in use " + before + " -> " + after + " bytes");
    }
}

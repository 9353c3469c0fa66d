// Stand-in implementation of the vendor game SDK's module log: each line goes to Android's log under
// "gsdk.GLog", with its module's tag.
package com.bytedance.ttgame.main.internal.log;

import android.util.Log;

public class GLogServiceStandIn implements IGLogService {
    @Override
    public void header(int priority, String tag, String message) {
        Log.println(priority, "gsdk.GLog", tag + ": " + message);
    }

    @Override
    public void v(String tag, String message) {
        header(Log.VERBOSE, tag, message);
    }

    @Override
    public void d(String tag, String message) {
        header(Log.DEBUG, tag, message);
    }

    @Override
    public void i(String tag, String message) {
        header(Log.INFO, tag, message);
    }

    @Override
    public void w(String tag, String message) {
        header(Log.WARN, tag, message);
    }
}

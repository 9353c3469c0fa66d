// Stand-in implementation of the vendor game SDK's module log: each line goes to the SDK log
// (ILogService), warnings and above as warnings, with its tag.
package com.bytedance.ttgame.main.internal.log;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.module.log.api.ILogService;

public class GLogServiceStandIn implements IGLogService {
    @Override
    public void header(int priority, String tag, String message) {
        ModuleManager.INSTANCE.getService(ILogService.class).log(
                priority >= Log.WARN ? ILogService.LogLevel.Warn : ILogService.LogLevel.ProcessInfo, tag + ": " + message);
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

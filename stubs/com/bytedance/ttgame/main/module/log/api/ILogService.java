// Stand-in for the vendor game SDK's log service.
package com.bytedance.ttgame.main.module.log.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface ILogService extends IModuleApi {
    enum LogLevel {
        ProcessInfo,
        Warn,
        Error
    }

    void log(LogLevel level, String message);
}

/*
 * Forwards numeric log levels to the RocketCn ILogService, which is fetched on the first Log call
 * and then cached in a field.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.log.LogAgent;

public class RocketCNLogAgent extends LogAgent {
    /**
     * Null until the first Log call; the same component instance is reused for every later call.
     */
    private ILogService logService = null;
    @Override
    public void Log(int logLev, String msg)
    {
        if(logService == null) {
            logService = RocketCn.getInstance().getComponent(ILogService.class);
        }

        // 4 is the warning level, 8 the error level; everything else is logged as process info
        switch (logLev)
        {
            case 4:
                logService.log(ILogService.LogLevel.Warn, msg);
                break;
            case 8:
                logService.log(ILogService.LogLevel.Error, msg);
                break;
            // Any other level, for example 0 or 2, is logged as ProcessInfo.
            default:
                logService.log(ILogService.LogLevel.ProcessInfo, msg);
        }
    }
}

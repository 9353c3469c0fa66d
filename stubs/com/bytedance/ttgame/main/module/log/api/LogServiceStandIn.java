// Stand-in implementation of the vendor game SDK's log service: each line goes to the system log
// and is kept with its time, for RocketCn.uploadLog.
package com.bytedance.ttgame.main.module.log.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LogServiceStandIn implements ILogService {
    private static final String TAG = "gsdk.Log";
    private final List<String[]> lines = new ArrayList<>();

    @Override
    public void log(LogLevel level, String message) {
        switch (level) {
            case Error:
                Log.e(TAG, message);
                break;
            case Warn:
                Log.w(TAG, message);
                break;
            default:
                Log.i(TAG, message);
                break;
        }
        synchronized (lines) {
            lines.add(new String[] {String.valueOf(System.currentTimeMillis()), level.name(), message});
        }
    }

    /**
     * The kept lines logged from begin to end (ms, inclusive), as "time level message".
     */
    public List<String> linesBetween(long begin, long end) {
        List<String> result = new ArrayList<>();
        synchronized (lines) {
            for (String[] line : lines) {
                long time = Long.parseLong(line[0]);
                if (time >= begin && time <= end) {
                    result.add(line[0] + " " + line[1] + " " + line[2]);
                }
            }
        }
        return result;
    }
}

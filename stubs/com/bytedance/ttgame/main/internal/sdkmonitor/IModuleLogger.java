// Stand-in for the vendor game SDK's module logger of the monitor log: lines by event, and the
// module's monitored events with their status.
package com.bytedance.ttgame.main.internal.sdkmonitor;

public interface IModuleLogger {
    void d(String event, String message);

    void i(String event, String message);

    void w(String event, String message);

    void w(String event, String message, Throwable error);

    void monitorEvent(String event, int status);
}

// Stand-in for the QMF channel's monitor logger (the vendor's channel code): an event's status, with
// an error code and message.
package com.bytedance.ttgame.channel.commondep;

public interface IMonitorLogger {
    void monitor(String event, int status, int errorCode, String errorMessage);
}

// Stand-in for the ByteRTC engine's log helper: only its level type is used.
package com.ss.bytertc.engine.utils;

public final class LogUtil {
    public enum LogLevel {}

    private LogUtil() {
    }
}

// Stand-in for the QMF channel's event logger (the vendor's channel code).
package com.bytedance.ttgame.channel.commondep;

import java.util.Map;

public interface IDataLogger {
    void log(String event, Map<String, Object> params);
}

// Stand-in for the vendor game SDK's crash-report service.
package com.bytedance.ttgame.module.crash.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

public interface ICrashService extends IModuleApi {
    void reportCrash(String type, String category, String message);

    void reportCrash(String type, String category, String message, Map<String, String> customParams, Map<String, String> filters);

    void addCustomParams(Map<String, String> params);

    void addTags(Map<String, String> tags);
}

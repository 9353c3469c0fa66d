// Stand-in for the vendor game SDK's network probe service.
package com.bytedance.ttgame.module.geas.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

public interface IGeasService extends IModuleApi {
    void startManually(String sceneId, String eventId);

    void endManually();

    void setExtraParams(Map<String, String> params);
}

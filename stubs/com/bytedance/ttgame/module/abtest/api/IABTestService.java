// Stand-in for the vendor game SDK's A/B test service API (no module in this app holds it).
package com.bytedance.ttgame.module.abtest.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IABTestService extends IModuleApi {
    void registerExperiment(String key, String description, String owner, String defaultValue);

    void registerListener(IABTestListener listener);

    String getExperimentValue(String key);

    interface IABTestListener {
        void onUpdate();
    }
}

// Stand-in for the vendor game SDK's network experience service: diagnosis requests and user logs.
package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface INetExperienceService extends IModuleApi {
    INetDiagnosisRequest createRequest(int type, String host, int maxFetchCount, int pingPackageSize, INetDiagnosisCallback callback);

    void reportUserLog(String content);
}

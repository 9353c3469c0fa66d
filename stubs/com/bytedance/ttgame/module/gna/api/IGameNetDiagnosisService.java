// Stand-in for the vendor game SDK's in-game network monitor.
package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGameNetDiagnosisService extends IModuleApi {
    void monitorBegin(String beginMonitorParams, String extraInfo);

    void monitorEnd();

    void doDiagnosisDuringGaming(String roundLogTip);
}

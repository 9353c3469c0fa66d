// Stand-in for the vendor game SDK's performance monitor service interface (no module in the app).
package com.bytedance.ttgame.module.gpm.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGPMService extends IModuleApi {
    long getRAMSize();

    String getCPUModel();
}

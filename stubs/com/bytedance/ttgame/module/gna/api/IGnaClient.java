// Stand-in for the vendor game SDK's game network acceleration (GNA) engine start.
package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IGnaClient extends IModuleApi {
    void tryInitGna(GnaClientAdapter adapter);
}

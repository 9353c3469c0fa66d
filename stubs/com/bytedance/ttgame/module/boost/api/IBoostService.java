// Stand-in for the vendor game SDK's memory-boost service.
package com.bytedance.ttgame.module.boost.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IBoostService extends IModuleApi {
    void shrinkVM(Context context);
}

// Stand-in for the QMF channel's event loggers (the vendor's channel code): events go to the SDK's
// event log (IRocketCnApi.onEvent), as the SDK's other events do.
package com.bytedance.ttgame.channel.commondep;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;

import org.json.JSONObject;

import java.util.Collections;

public final class DataLoggerFactory {
    private DataLoggerFactory() {
    }

    /**
     * One logger serves every kind (type) here.
     */
    public static IDataLogger newDataLogger(int type) {
        return (event, params) -> ModuleManager.INSTANCE.getService(IRocketCnApi.class)
                .onEvent(event, new JSONObject(params == null ? Collections.emptyMap() : params));
    }
}

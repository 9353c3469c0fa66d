// Stand-in implementation of the vendor game SDK's GNA engine start. There is no engine and no TNC
// config server: it keeps the app's answers (app, device and user ids, TNC hosts), which the
// network services below need before they work.
package com.bytedance.ttgame.module.gna.api;

import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;

public class GnaClientStandIn implements IGnaClient {
    private GnaClientAdapter adapter;

    @Override
    public void tryInitGna(GnaClientAdapter adapter) {
        this.adapter = adapter;
        Log.i("gsdk.Gna", "GNA started for app " + adapter.getAppId() + ", device " + adapter.getDeviceId());
    }

    /**
     * The app's answers given to tryInitGna, or null before it.
     */
    static GnaClientAdapter started() {
        return ((GnaClientStandIn) ModuleManager.INSTANCE.getService(IGnaClient.class)).adapter;
    }
}

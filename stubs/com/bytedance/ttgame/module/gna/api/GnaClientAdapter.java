// Stand-in for the vendor game SDK's game network acceleration (GNA) client configuration: the app
// answers the engine's questions about itself through these getters.
package com.bytedance.ttgame.module.gna.api;

import android.content.Context;

public abstract class GnaClientAdapter {
    private final Context context;

    public GnaClientAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getAppId();

    public abstract String getAppName();

    public abstract String getChannel();

    public abstract String getVersionCode();

    public abstract String getVersionName();

    public abstract String getTNCHostFirst();

    public abstract String getTNCHostSecond();

    public abstract String getTNCHostThird();

    public abstract String getDeviceId();

    public abstract String getUserId();

    public abstract String getDefaultTncConfig();

    public abstract boolean enableVerboseLog();
}

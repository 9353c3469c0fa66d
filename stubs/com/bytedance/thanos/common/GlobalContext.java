// Stand-in for the hot-update engine's global context holder, which the engine's application sets at
// start. The engine's parts read it under several names; set() fills them all with the app, and the
// SDK stand-in calls it when the app attaches (RocketCn.initAfterAttachBaseContext).
package com.bytedance.thanos.common;

import android.app.Application;
import android.content.Context;

public final class GlobalContext {
    public static volatile Context context;
    public static volatile Application application;
    public static volatile Context appContext;
    public static volatile Context sApplicationContext;

    private GlobalContext() {
    }

    public static void set(Application app) {
        context = app;
        application = app;
        appContext = app;
        sApplicationContext = app;
    }
}

/*
 * Loading this class registers, in its static block, an application-events listener that logs the
 * Android API level when onAttachBaseContext fires. Nothing is registered until some code
 * references the class.
 */
package com.lannorio.rocketcn;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lannorio.listenermanager.ListenerController;
import com.lannorio.listenermanager.listeners.BaseOasisApplicationEventsListener;

import java.lang.ref.WeakReference;

public class RocketCNStaticInitializer {
    private static final String Tag = RocketCNStaticInitializer.class.getName();
    static {
        Log.d(Tag, "static code segment.");
        // Print android api Version.
        ListenerController.register(new BaseOasisApplicationEventsListener() {
            @Override
            public void onAttachBaseContext(WeakReference<Context> base) {
                Log.d(Tag, "Android api version: " + Build.VERSION.SDK_INT);
                Log.d(Tag, "init onAttachBaseContext listener finish.");
            }
        });
    }
}

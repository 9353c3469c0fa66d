// Stand-in for React Native's application-wide React context: it tells its lifecycle listeners of
// the host activity's resume, pause and destroy.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ReactContext {
    private final List<LifecycleEventListener> listeners = new ArrayList<>();
    private final CatalystInstance catalystInstance = new CatalystInstance();

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        listeners.add(listener);
    }

    public CatalystInstance getCatalystInstance() {
        return catalystInstance;
    }

    public void onHostResume(Activity activity) {
        setCurrentActivity(activity);
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : new ArrayList<>(listeners)) {
            listener.onHostDestroy();
        }
        setCurrentActivity(null);
    }
}

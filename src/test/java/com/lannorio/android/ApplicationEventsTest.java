package com.lannorio.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

import com.lannorio.listenermanager.ListenerController;
import com.lannorio.listenermanager.listeners.BaseOasisApplicationEventsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ApplicationEventsTest {
    static class Recorder implements ApplicationListener {
        final String name;
        final List<String> events;

        Recorder(String name, List<String> events) { this.name = name; this.events = events; }
        public void attachBaseContext(Context base) { events.add(name + " attach " + base.getClass().getSimpleName()); }
        public void onApplicationCreate(Application app) { events.add(name + " create"); }
        public void onLowMemory(Application app) { events.add(name + " low"); }
        public void onTrimMemory(Application app, int level) { events.add(name + " trim " + level); }
    }

    @Test
    public void theApplicationsEventsReachEveryListenerFromTheStart() {
        List<String> events = new ArrayList<>();
        Context[] base = new Context[1];
        Recorder a = new Recorder("a", events), b = new Recorder("b", events);
        // registered as RocketCNStaticInitializer does, before the application exists
        BaseOasisApplicationEventsListener initializer = new BaseOasisApplicationEventsListener() {
            @Override
            public void onAttachBaseContext(WeakReference<Context> ref) {
                events.add("initializer");
                base[0] = ref.get();
            }
        };
        ListenerController.register(initializer);
        OasisApplication.registerListener(a);
        OasisApplication.registerListener(b);
        try {
            Application app = RuntimeEnvironment.getApplication();
            app.onLowMemory();
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
            assertEquals(asList("initializer", "a attach OasisApplication", "b attach OasisApplication", "a create", "b create",
                    "a low", "b low", "a trim 10", "b trim 10"), events);
            assertEquals(app.getBaseContext(), base[0]);
        } finally {
            ListenerController.unregister(initializer);
            OasisApplication.unregisterListener(a);
            OasisApplication.unregisterListener(b);
        }
    }
}

package com.lannorio.listenermanager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannorio.listenermanager.listeners.BaseEventsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenerControllerTest {
    abstract static class Events implements BaseEventsListener {
        public String getListenerTypeName() { return Events.class.getName(); }
    }

    @Test
    public void listenersAreKeptOnceUnderTheirTypeUntilUnregisteredOrCleared() {
        Events a = new Events() {}, b = new Events() {};
        assertFalse(ListenerController.register(null));
        assertTrue(ListenerController.register(a));
        assertTrue(ListenerController.register(a));
        assertTrue(ListenerController.register(b));
        List<Events> found = ListenerController.getListeners(Events.class);
        assertEquals(new HashSet<>(asList(a, b)), new HashSet<>(found));
        assertEquals(2, found.size());
        found.clear();
        assertEquals(2, ListenerController.getListeners(Events.class).size());
        assertNull(ListenerController.getListeners((Class) String.class));

        assertTrue(ListenerController.unregister(a));
        assertEquals(asList(b), ListenerController.getListeners(Events.class));
        assertTrue(ListenerController.unregister(b));
        assertFalse(ListenerController.unregister(b));
        assertTrue(ListenerController.getListeners(Events.class).isEmpty());

        ListenerController.register(a);
        ListenerController.clear(Events.class);
        assertTrue(ListenerController.getListeners(Events.class).isEmpty());
    }
}

/*
 * Keeps a process-wide registry of event listeners, grouped under a type-name string, with each
 * group held in a concurrent set. register and unregister are synchronized. They file a listener
 * under the name it reports through getListenerTypeName and drop a group once its set is empty.
 * getListeners and clear(Class) look a group up by the requested class's getName(), so a listener
 * is found only when its reported type name equals that class name. getListeners returns a new
 * list copied from the set, so callers can iterate it while others register or unregister.
 */
package com.lannorio.listenermanager;

import com.lannorio.Logger.Logger;
import com.lannorio.listenermanager.listeners.BaseEventsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ListenerController {

    private static final String TAG = ListenerController.class.getName();

    /**
     * Maps a type-name string to a concurrent set of listeners. The raw type means each read casts
     * the set back to the listener type.
     */
    private static final Map listeners = new ConcurrentHashMap<>();

    /**
     * Empties every group at once.
     */
    public static void clear() {
        Logger.d(TAG, "clear all listener.");

        listeners.clear();
    }


    /**
     * Clear the listeners.
     */
    public static <T extends BaseEventsListener> void clear(Class<T> clz) {
        // Check the type, just a alert.
        if (!BaseEventsListener.class.isAssignableFrom(clz)) {
            // The generic bound already enforces this at compile time, so only raw or unchecked
            // calls can reach the error branch.
            Logger.e(TAG, "clear has an exception: "
                    + "class (ClassName: " + clz.getName() + ") is not a valid listener type!");
            return;
        }

        String key = clz.getName();

        listeners.remove(key);

        Logger.d(TAG, "clear listener: " + key);
    }

    /**
     * Gets the listeners.
     *
     * @param clz The type what you want.
     * @param <T> The listener type.
     * @return The listeners.
     */
    public static <T extends BaseEventsListener> List<T> getListeners(Class<T> clz) {
        // Check the type, just a alert.
        if (!BaseEventsListener.class.isAssignableFrom(clz)) {
            Logger.e(TAG, "getListeners has an exception: "
                    + "class (ClassName: " + clz.getName() + ") is not a valid listener type!");
            return null;
        }

        // Returned empty when nothing is registered under the key. It is null only for an invalid
        // type.
        List<T> result = new ArrayList<>();

        /*
         * Get listeners, we return a copy of the registered set.
         */
        String key = clz.getName();
        if (!listeners.containsKey(key)) {
            return result;
        }

        // The copy below is a snapshot. Listeners added to the set after this loop do not appear
        // in the returned list.
        Set<T> registered = (Set<T>) listeners.get(key);
        assert (registered != null);
        for (T listener : registered) {
            result.add(listener);
        }

        return result;
    }

    /**
     * Register the given listener.
     */
    public static synchronized boolean register(BaseEventsListener listener) {
        // A null listener is rejected with false and nothing is stored.
        if (listener == null) {
            Logger.e(TAG, "register has an exception: you cannot register a null listener!");
            return false;
        }

        /*
         * Here we did NOT check the duplicate of the listener,
         * because the set does it.
         */
        String key = listener.getListenerTypeName();
        // Adding an existing listener again changes nothing, because the set uses the listener's
        // equals and hashCode. The method still returns true in that case.
        if (listeners.containsKey(key)) {
            // Already exist.
            Objects.requireNonNull((Set) listeners.get(key)).add(listener);
        } else {
            // Each new group gets a set backed by ConcurrentHashMap, so later adds and removes can
            // run during a copy in getListeners.
            Set<BaseEventsListener> set = Collections.newSetFromMap(
                    new ConcurrentHashMap<BaseEventsListener, Boolean>());
            set.add(listener);
            listeners.put(key, set);
        }

        Logger.d(TAG, "register listener: " + key);

        return true;
    }

    /**
     * Unregister the given listener.
     */
    public static synchronized boolean unregister(BaseEventsListener listener) {
        if (listener == null) {
            Logger.e(TAG, "unregister has an exception: you cannot unregister a null listener!");
            return false;
        }

        // The same getListenerTypeName key as in register, so a listener is removed from the group
        // it was filed under.
        String key = listener.getListenerTypeName();
        if (listeners.containsKey(key)) {
            Set<BaseEventsListener> set = (Set<BaseEventsListener>) listeners.get(key);
            assert (set != null);
            set.remove(listener);
            // An empty group is removed, so a key present in the map means at least one listener
            // was left after the last unregister.
            if (set.isEmpty()) {
                listeners.remove(key);
            }

            Logger.d(TAG, "unregister listener: " + key);

            // True means the type name had a group, even if this particular listener was not in
            // it.
            return true;
        }

        // False only when no group exists for the listener's type name.
        return false;
    }

}

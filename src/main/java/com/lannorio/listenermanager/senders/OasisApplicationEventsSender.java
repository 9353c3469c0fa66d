package com.lannorio.listenermanager.senders;

import android.content.Context;

import com.lannorio.listenermanager.ListenerController;
import com.lannorio.listenermanager.listeners.BaseOasisApplicationEventsListener;

import java.lang.ref.WeakReference;

/**
 * Sends OasisApplication's events to every registered BaseOasisApplicationEventsListener.
 */
public class OasisApplicationEventsSender {
    public void onAttachBaseContext(WeakReference<Context> base) {
        for (BaseOasisApplicationEventsListener listener
                : ListenerController.getListeners(BaseOasisApplicationEventsListener.class)) {
            listener.onAttachBaseContext(base);
        }
    }
}

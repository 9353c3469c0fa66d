package com.lannorio.listenermanager.senders;

import com.lannorio.listenermanager.ListenerController;
import com.lannorio.listenermanager.listeners.BaseGSdkInitFinishEventsListener;

/**
 * Sends the end of the game SDK's initialisation to every registered
 * BaseGSdkInitFinishEventsListener.
 */
public class GSdkInitFinishEventsSender {
    public void onGSdkInitFinish(boolean success) {
        for (BaseGSdkInitFinishEventsListener listener
                : ListenerController.getListeners(BaseGSdkInitFinishEventsListener.class)) {
            listener.onGSdkInitFinish(success);
        }
    }
}

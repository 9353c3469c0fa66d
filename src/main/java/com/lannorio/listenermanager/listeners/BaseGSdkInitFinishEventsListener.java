package com.lannorio.listenermanager.listeners;

/**
 * Hears the end of the game SDK's initialisation through ListenerController. Subclasses are all
 * kept under this type's name.
 */
public abstract class BaseGSdkInitFinishEventsListener implements BaseEventsListener {
    @Override
    public String getListenerTypeName() {
        return BaseGSdkInitFinishEventsListener.class.getName();
    }

    public abstract void onGSdkInitFinish(boolean success);
}

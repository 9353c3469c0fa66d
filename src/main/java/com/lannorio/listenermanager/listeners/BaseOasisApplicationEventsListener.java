package com.lannorio.listenermanager.listeners;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Hears OasisApplication's events through ListenerController. Subclasses, anonymous ones too, are
 * all kept under this type's name.
 */
public abstract class BaseOasisApplicationEventsListener implements BaseEventsListener {
    @Override
    public String getListenerTypeName() {
        return BaseOasisApplicationEventsListener.class.getName();
    }

    public abstract void onAttachBaseContext(WeakReference<Context> base);
}

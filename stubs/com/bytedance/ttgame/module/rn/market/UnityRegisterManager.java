// Stand-in for the vendor game SDK's relay of RN pages' messages to the game's listeners.
package com.bytedance.ttgame.module.rn.market;

import android.util.Log;

import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnityRegisterManager {
    private static final List<IUnityNotificationListener> listeners = new CopyOnWriteArrayList<>();

    private UnityRegisterManager() {
    }

    public static void addOnUnityRegisterUpdateListener(IUnityNotificationListener listener) {
        listeners.add(listener);
    }

    public static UnityMessage produceMessage(String action, Map params, String message, String messageType) {
        UnityMessage unityMessage = new UnityMessage();
        unityMessage.action = action;
        unityMessage.params = params;
        unityMessage.message = message;
        unityMessage.messageType = messageType;
        return unityMessage;
    }

    public static UnityMessage produceMessage(String action, Map params) {
        return produceMessage(action, params, "", "");
    }

    public static void notifyUnityListener(UnityMessage message) {
        Log.i("gsdk.RN", "message to the game: " + message.action + " " + message.params);
        for (IUnityNotificationListener listener : listeners) {
            listener.OnUnityRegisterUpdateListener(message);
        }
    }
}

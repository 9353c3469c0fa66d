// Stand-in for the vendor game SDK's listener of the RN pages' messages to the game.
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.module.rn.api.model.UnityMessage;

public interface IUnityNotificationListener {
    void OnUnityRegisterUpdateListener(UnityMessage message);
}

/*
 * Fallback push agent that only logs and stores the push listener; nothing here ever invokes it.
 */
package com.lannorio.push;

import com.lannorio.Logger.Logger;

final class DefaultPushAgent extends PushAgent {

    private PushListener pushCallback;

    @Override
    public void setPushCallback(PushListener listener) {
        Logger.i("Oasis.Push","DefaultPushAgent.setPushCallback");
        pushCallback = listener;
    }

}

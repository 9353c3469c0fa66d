// Stand-in for the vendor game SDK's requests to the game for the account authorization of the
// live SDK. Each request carries the function that answers it, which the game may call later.
package com.bytedance.ttgame.module.gamelivesdk.api;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ILiveAuthCallback {
    void onGetAuthParam(Function1<? super AuthParam, Unit> reply);

    void onUpdateAuthParam(String code, Function1<? super AuthParam, Unit> reply);

    void onGameVerifyInfoInject(Function1<? super HashMap<String, String>, Unit> reply);
}

// Stand-in for the vendor game SDK's push callback: a push that the user opened.
package com.bytedance.ttgame.module.push.api;

public interface IPushCallback {
    void onReceivedPush(PushInfo pushInfo);
}

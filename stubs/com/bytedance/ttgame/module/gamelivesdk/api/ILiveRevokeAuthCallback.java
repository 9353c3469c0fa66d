// Stand-in for the vendor game SDK's callback for the revocation of the live authorization.
package com.bytedance.ttgame.module.gamelivesdk.api;

public interface ILiveRevokeAuthCallback {
    void onRevokeAuthSuccess();

    void onRevokeAuthFailed(Throwable throwable);
}

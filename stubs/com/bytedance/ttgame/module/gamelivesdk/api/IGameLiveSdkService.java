// Stand-in for the vendor game SDK's game-live service interface: set-up, broadcasting,
// account authorization and local recording.
package com.bytedance.ttgame.module.gamelivesdk.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IGameLiveSdkService extends IModuleApi {
    void initializeGameLiveSdk(Activity activity, GameLiveSDKInitConfig config, ILiveSDKInitializeCallBack callback);

    void registerPushStateCallback(ILivePushCallback callback);

    void setGameLiveAuthCallback(ILiveAuthCallback callback);

    void startLive(Activity activity);

    void startLiveWithConfig(Activity activity, GameLiveBroadcastConfig config);

    void stopLive(Activity activity);

    void pausePicturePush();

    void resumePicturePush();

    boolean isFeatureAvailable(GameLiveSDKFeatureCapacity capacity);

    boolean isBroadcasting();

    boolean isPausingPicturePush();

    /** The room being broadcast; the app only turns it into JSON. */
    Object currentBroadcastingRoomInfo();

    /** Returns the function that revokes the authorization from the given activity. */
    Function1<Activity, Unit> registerGameLiveRevokeAuthCallback(ILiveRevokeAuthCallback callback);

    boolean isGameLiveRecording();

    void startLiveRecord(Activity activity, String filePath, GameLiveSdkRecordConfig config, IGameLiveRecordStateCallback callback);

    void stopLiveRecord();
}

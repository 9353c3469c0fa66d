// Stand-in for the vendor game SDK's main API.
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import org.json.JSONObject;

import java.util.Map;

public interface IRocketCnApi extends IModuleApi {
    String getChannel(Context context);

    String getChannelOp(Context context);

    String getAppId(Context context);

    String getDownloadSource();

    void onEvent(String event, JSONObject params);

    void onLaunchEvent(Activity activity);

    void changePermissionState(Activity activity, int permission, boolean enable);

    Map<Integer, Boolean> getAllPermissionsStates(Context context);

    boolean isAvailable(String serviceName);

    void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener);

    String getAwemeSecPlatformUid();
    /** -1 no network information, 0 not connected, 1 Wi-Fi, 2 mobile, 3 another kind. */
    int getCurrentNetState(Context context);

    void fetchDeviceInfo(int timeoutMillis, GSDKDeviceInfoUpdateCallback callback);
}

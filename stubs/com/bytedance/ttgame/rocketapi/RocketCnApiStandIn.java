// Stand-in implementation of the vendor game SDK's main API. Settings come from assets/config.json;
// events go to the SDK log; the permission switches are the compliance cache's: 1 is the app list
// (read through the permission service), 2 is keep-alive. A service is available when the registry
// holds a module for it. A permission request asks Android for the permissions not yet granted and
// answers at once with their state as Android has it then.
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.cache.CacheServiceStandIn;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.module.compliance.api.permission.IPermissionService;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RocketCnApiStandIn implements IRocketCnApi {
    public static final int PERMISSION_APP_LIST = 1;
    public static final int PERMISSION_KEEP_ALIVE = 2;

    private static SdkConfig config() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
    }

    @Override
    public String getChannel(Context context) {
        return config().channel;
    }

    @Override
    public String getChannelOp(Context context) {
        return config().channelOp;
    }

    @Override
    public String getAppId(Context context) {
        return config().appId;
    }

    @Override
    public String getDownloadSource() {
        return config().downloadSource;
    }

    @Override
    public void onEvent(String event, JSONObject params) {
        ModuleManager.INSTANCE.getService(ILogService.class).log(ILogService.LogLevel.ProcessInfo, "event " + event + " " + params);
    }

    @Override
    public void onLaunchEvent(Activity activity) {
        onEvent("launch_log", new JSONObject(Map.of("activity", activity.getClass().getName())));
    }

    @Override
    public void changePermissionState(Activity activity, int permission, boolean enable) {
        CacheServiceStandIn cache = (CacheServiceStandIn) ModuleManager.INSTANCE.getService(ICacheService.class);
        if (permission == PERMISSION_APP_LIST) {
            cache.putBoolean("gsdk_applist", enable);
        } else if (permission == PERMISSION_KEEP_ALIVE) {
            cache.putBoolean("gsdk_keepalive", enable);
        } else {
            android.util.Log.w("gsdk.RocketCnApi", "unknown permission " + permission);
        }
    }

    @Override
    public Map<Integer, Boolean> getAllPermissionsStates(Context context) {
        Map<Integer, Boolean> states = new HashMap<>();
        states.put(PERMISSION_APP_LIST, ModuleManager.INSTANCE.getService(IPermissionService.class).isAgreeApplistPermission());
        states.put(PERMISSION_KEEP_ALIVE, ModuleManager.INSTANCE.getService(ICacheService.class).optBoolean("gsdk_keepalive", true));
        return states;
    }

    @Override
    public boolean isAvailable(String serviceName) {
        return ModuleManager.INSTANCE.isAvailable(serviceName);
    }

    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        int[] results = new int[permissions.length];
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            granted &= results[i] == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            ActivityCompat.requestPermissions(activity, permissions, 0x5243);
        }
        listener.onPermissionRequest(granted, permissions, results);
    }

    /**
     * The Douyin user that the signed-in account is linked to (the link's open id), or "".
     */
    @Override
    public String getAwemeSecPlatformUid() {
        String[] openId = {""};
        ModuleManager.INSTANCE.getService(com.bytedance.ttgame.module.account.link.ILinkService.class).queryLinkInfo(false, result -> {
            if (result.gsdkError.isSuccess()) {
                openId[0] = result.linkInfo.get(0).openId;
            }
        });
        return openId[0];
    }

    /** From Android's ConnectivityManager. */
    @Override
    public int getCurrentNetState(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null) {
            return manager == null ? -1 : 0;
        }
        if (!network.isConnected()) {
            return 0;
        }
        return network.getType() == android.net.ConnectivityManager.TYPE_WIFI ? 1
                : network.getType() == android.net.ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    @Override
    public void fetchDeviceInfo(int timeoutMillis, com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback callback) {
        RocketCn.getInstance().fetchDeviceInfo(timeoutMillis, callback);
    }
}

// Stand-in for the vendor game SDK's RN service interface, the one that the game's agent uses. It
// is the RN engine service under another name (IRNEngineService extends it, and the registry hands
// out one instance for both). The parts that the engine module in the app does not implement answer
// here as plain stand-ins: updateGameConfig puts the role on the SDK's configuration, and the
// market list, notices and config values that the SDK's server would give come from the run's
// rn_markets.json, rn_notices.json and rn_config.json.
package com.bytedance.ttgame.module.rn.api;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.GameSdkConfigServiceStandIn;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;
import com.bytedance.ttgame.module.rn.api.model.RNWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IRNService extends IModuleApi {
    int ERROR_NO_ROLE = -3300001;
    int ERROR_NO_DATA = -3300002;
    int ERROR_NO_CONFIG = -3300003;

    void registerRNUnityNotificationListener(IUnityNotificationListener listener);

    boolean appOpenMarketUrl(Activity activity, String url);

    boolean appOpenMarketUrl(Activity activity, String url, String windowId, Map<String, ?> param, IRNPageListener pageListener);

    default boolean appOpenMarketUrl(Activity activity, String url, String windowId, IRNPageListener pageListener) {
        return appOpenMarketUrl(activity, url, windowId, null, pageListener);
    }

    void hideRNWindow(Activity activity, String windowId, IWindowOperationListener callback);

    void showRNWindow(Activity activity, String windowId, IWindowOperationListener callback);

    boolean closeRNWindow(Activity activity, String windowId, WindowListener listener);

    List<RNWindow> getOpenWindowList();

    void popAllWindow(Activity activity);

    void sendEventToRN(Activity activity, String windowId, String eventName, String eventValue);

    boolean getRNDebug();

    void setRNDebug(boolean enable);

    void showTestPage(Activity activity);

    /**
     * The player's role and server, for the pages' common parameters.
     */
    default void updateGameConfig(Activity activity, GmUploadInfo info, IConfigListener listener) {
        if (info.roleId == null || info.roleId.isEmpty()) {
            listener.onReceiveErrorCode(new GSDKError(ERROR_NO_ROLE, "no role id"));
            return;
        }
        ((GameSdkConfigServiceStandIn) ModuleManager.INSTANCE.getService(IGameSdkConfigService.class))
                .setRole(info.roleId, info.roleName, info.serverId, info.zoneName);
    }

    default void openFaceVerify(Activity activity, String url, IActivityListener listener) {
        String markets = RunData.read("rn_markets.json");
        if (markets == null) {
            listener.onNetworkError(new GSDKError(ERROR_NO_DATA, "no market list (rn_markets.json) in the run's data"));
            return;
        }
        listener.onMarketListGet(new Gson().fromJson(markets, new TypeToken<List<Map<String, String>>>() {
        }.getType()));
    }

    default void queryActivityNotifyByType(Activity activity, String type, IQueryNotifyListener listener) {
        queryNotices("notify_type", type, listener);
    }

    default void queryActivityNotifyById(Activity activity, String id, IQueryNotifyListener listener) {
        queryNotices("notify_id", id, listener);
    }

    private void queryNotices(String field, String value, IQueryNotifyListener listener) {
        String text = RunData.read("rn_notices.json");
        if (text == null) {
            listener.onNetworkError(new GSDKError(ERROR_NO_DATA, "no notices (rn_notices.json) in the run's data"));
            return;
        }
        List<NotifyData> found = new ArrayList<>();
        for (NotifyData notice : new Gson().fromJson(text, NotifyData[].class)) {
            if (String.valueOf(value).equals(field.equals("notify_id") ? notice.notify_id : notice.notify_type)) {
                found.add(notice);
            }
        }
        if (found.isEmpty()) {
            listener.onFailed();
        } else {
            listener.onSuccess(found);
        }
    }

    default void queryConfigValueByKey(Activity activity, String key, IConfigLoadListener listener) {
        String text = RunData.read("rn_config.json");
        Object value = null;
        try {
            value = text == null ? null : new JSONObject(text).opt(key);
        } catch (org.json.JSONException e) {
            listener.onfailed(new GSDKError(ERROR_NO_CONFIG, "rn_config.json is not a JSON object: " + e.getMessage()));
            return;
        }
        if (value == null) {
            listener.onfailed(new GSDKError(ERROR_NO_CONFIG, "no config value for " + key));
        } else {
            listener.onsuccess(value.toString());
        }
    }
}

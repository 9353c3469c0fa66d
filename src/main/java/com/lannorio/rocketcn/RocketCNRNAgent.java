/*
 * Adapts the game's RN agent calls to the RocketCn IRNService. Each public method gets the lazily
 * cached service, passes the current activity from ActivityManager, and wraps the game listener in
 * the matching service callback. Results go back as strings, mostly SDK objects serialized with
 * Gson, so the game side only handles text. The static jsonToMap, toMap and toList helpers expand
 * openMarketUrl's customData into nested Maps and Lists. Most wrappers check the game listener for
 * null inside the callback, so passing null just discards results.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.rn.api.IActivityListener;
import com.bytedance.ttgame.module.rn.api.IConfigListener;
import com.bytedance.ttgame.module.rn.api.IConfigLoadListener;
import com.bytedance.ttgame.module.rn.api.IQueryNotifyListener;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GmUploadInfo;
import com.bytedance.ttgame.module.rn.api.model.NotifyData;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.rn.ConfigLoadListener;
import com.lannorio.rn.NotificationListener;
import com.lannorio.rn.OpenFaceVerifyListener;
import com.lannorio.rn.OpenMarketUrlListener;
import com.lannorio.rn.QueryNotifyListener;
import com.lannorio.rn.RNAgent;
import com.lannorio.rn.UpdateConfigListener;
import com.lannorio.rn.WindowOperationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNRNAgent extends RNAgent {
    /**
     * Filled by getService on first use; every method reads it through getService rather than
     * directly.
     */
    private IRNService service;
    private static final String TAG = "RocketCNRNAgent";

    private IRNService getService() {
        if (service == null)
            service = RocketCn.getInstance().getComponent(IRNService.class);

        return service;
    }

    /**
     * Returns an empty map, never null, when jsonString does not parse. Otherwise nested objects
     * and arrays are converted recursively. Example: {"a":1,"b":[{"c":true}]} gives {a=1,
     * b=[{c=true}]}.
     */
    private static Map<String, Object> jsonToMap(String jsonString) {
        Map<String, Object> map = new HashMap<>();

        JSONObject jObject = null;
        try {
            jObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jObject != null && jObject != JSONObject.NULL) {
            map = toMap(jObject);
        }
        return map;
    }

    /**
     * Recurses through toMap and toList, so no JSONObject or JSONArray is left in the result.
     * Scalars are stored as they are, including JSONObject.NULL for a JSON null. A JSONException
     * partway through stops the loop and returns the entries copied so far.
     */
    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<String, Object>();

        try {
            Iterator keysItr = object.keys();
            while (keysItr.hasNext()) {
                String key = (String) keysItr.next();
                Object value = object.get(key);

                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Keeps element order and converts nested values the same way toMap does. A JSONException
     * partway through returns the elements added so far.
     */
    private static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<Object>();
        try {
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof JSONArray) {
                    value = toList((JSONArray) value);
                } else if (value instanceof JSONObject) {
                    value = toMap((JSONObject) value);
                }
                list.add(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }


    @Override
    public void registerNotificationListener(NotificationListener listener) {
        // Each call registers a new IUnityNotificationListener. A null message is delivered as an
        // empty string, so the game listener always gets a String.
        getService().registerRNUnityNotificationListener(new IUnityNotificationListener() {
            @Override
            public void OnUnityRegisterUpdateListener(UnityMessage message) {
                if (listener != null) {
                    if (message == null) {
                        listener.onReceiveMessage("");
                        return;
                    }
                    String marshal = new Gson().toJson(message);
                    listener.onReceiveMessage(marshal);
                }
            }
        });
    }

    @Override
    public void updateGameConfig(String json, UpdateConfigListener listener) {
        GmUploadInfo info;
        GmUploadInfo.Builder builder = new GmUploadInfo.Builder();
        try {
            // roleId and serverId are required: getString throws when either is missing, and so
            // does a json that does not parse. In those cases the listener gets a Gson-serialized
            // GSDKError with code -3200001 and the service is never called. roleName and
            // serverName are optional and go to the builder's rolename and zonename.
            JSONObject rnInfoJson = new JSONObject(json);
            builder.setRoleid(rnInfoJson.getString("roleId"))
                    .setServerId(rnInfoJson.getString("serverId"));
            if (rnInfoJson.has("roleName")) builder.setRolename(rnInfoJson.getString("roleName"));
            if (rnInfoJson.has("serverName")) builder.setZonename(rnInfoJson.getString("serverName"));
        } catch (JSONException e) {
            e.printStackTrace();
            if(listener != null) {
                GSDKError e1 = new GSDKError(-3200001, "缺少必要参数初始化失败");
                listener.onResult(new Gson().toJson(e1));
            }
            return;
        }
        info = builder.build();
        // Errors that arrive later through IConfigListener are not passed on. The listener below
        // receives a code-0 GSDKError as soon as the request has been handed to the service.
        getService().updateGameConfig(ActivityManager.getActivity(), info, new IConfigListener() {
            @Override
            public void onReceiveErrorCode(GSDKError error) {
                // 出现错误
            }
        });
        if (listener != null) {
            GSDKError e = new GSDKError(0, "");
            listener.onResult(new Gson().toJson(e));
        }
    }

    @Override
    public void openFaceVerify(String url, OpenFaceVerifyListener listener) {
        // The market list (a List of string maps) and network errors are both forwarded as Gson
        // JSON.
        getService().openFaceVerify(ActivityManager.getActivity(), url, new IActivityListener() {
            @Override
            public void onMarketListGet(List<Map<String, String>> list) {
                if (listener != null) {
                    String marshal = new Gson().toJson(list);
                    listener.onGetMarketList(marshal);
                }
            }

            @Override
            public void onNetworkError(GSDKError error) {
                if (listener != null) {
                    String marshal = new Gson().toJson(error);
                    listener.onNetworkError(marshal);
                }
            }
        });
    }

    @Override
    public boolean openMarketUrl(String json, OpenMarketUrlListener listener) {
        boolean ret = false;
        String url = "";
        String inGameId = "";
        Map<String, Object> customData = null;
        // Missing url and inGameId default to empty strings, and a missing customData stays null.
        // If parsing fails partway, the fields read so far are kept and the call still goes ahead;
        // for example, unparseable json opens an empty url.
        try {
            JSONObject jsonObject = new JSONObject(json);
            url = jsonObject.has("url") ? jsonObject.getString("url") : "";
            inGameId = jsonObject.has("inGameId") ? jsonObject.getString("inGameId") : "";
            // customData is read with getString, which also turns a nested object into its JSON
            // text, so jsonToMap parses either form into a Map.
            customData = jsonObject.has("customData") ? jsonToMap(jsonObject.getString("customData")) : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a listener the url-only overload is used, so inGameId and customData are
        // ignored.
        if (listener == null) {
            return getService().appOpenMarketUrl(ActivityManager.getActivity(), url);
        }

        // The two branches differ only in whether customData is forwarded; their IRNPageListener
        // bodies are the same.
        if (customData == null) {
            ret = getService().appOpenMarketUrl(ActivityManager.getActivity(), url, inGameId, new IRNPageListener() {
                @Override
                public void onPageCreated() {
                }

                @Override
                public void onWindowCreated(String windowToken) {
                    // Window creation is reported as {"windowId": token}. onClose reports the same
                    // token under "windowToken", with the page key under "inGameId".
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("windowId", windowToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onWindowCreated(resultJson.toString());
                }

                @Override
                public void onMessage(String windowToken, String key, HashMap<String, Object> map, String callbackId) {

                }

                @Override
                public void onClose(String windowToken, String key) {
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("windowToken", windowToken);
                        resultJson.put("inGameId", key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onClose(resultJson.toString());
                }

                // Page failures and network errors in this branch are not forwarded to the game
                // listener.
                @Override
                public void onFailed(String errorMsg) {
                }

                @Override
                public void onNetworkError(GSDKError error) {
                }
            });
        } else {
            // Same callbacks as the branch above, with customData passed as the extra Map
            // argument.
            ret = getService().appOpenMarketUrl(ActivityManager.getActivity(), url, inGameId, customData, new IRNPageListener() {
                @Override
                public void onPageCreated() {
                }

                @Override
                public void onWindowCreated(String windowToken) {
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("windowId", windowToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onWindowCreated(resultJson.toString());
                }

                @Override
                public void onMessage(String windowToken, String key, HashMap<String, Object> map, String callbackId) {

                }

                @Override
                public void onClose(String windowToken, String key) {
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("windowToken", windowToken);
                        resultJson.put("inGameId", key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onClose(resultJson.toString());
                }

                @Override
                public void onFailed(String errorMsg) {
                }

                @Override
                public void onNetworkError(GSDKError error) {
                }
            });
        }
        return ret;
    }

    @Override
    public void queryActivityNotifyByType(String notify_type, QueryNotifyListener listener) {
        // Success passes the NotifyData list as Gson JSON. onFailed and onNetworkError both map to
        // listener.onFailed, so the game can tell them apart only through the log.
        getService().queryActivityNotifyByType(ActivityManager.getActivity(), notify_type, new IQueryNotifyListener() {
            @Override
            public void onSuccess(List<NotifyData> list) {
                String marshal = new Gson().toJson(list);
                Logger.d(TAG, "queryActivityNotifyByType onSuccess:" + marshal);
                if (listener != null) {
                    listener.onSuccess(marshal);
                }
            }

            @Override
            public void onFailed() {
                Logger.d(TAG, "queryActivityNotifyByType onFailed");
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onNetworkError(GSDKError error) {
                String marshal = new Gson().toJson(error);
                Logger.d(TAG, "queryActivityNotifyByType onNetworkError:" + marshal);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    @Override
    public void queryActivityNotifyById(String notify_id, QueryNotifyListener listener) {
        // Same callback mapping as queryActivityNotifyByType, looked up by id instead of by type.
        getService().queryActivityNotifyById(ActivityManager.getActivity(), notify_id, new IQueryNotifyListener() {
            @Override
            public void onSuccess(List<NotifyData> list) {
                String marshal = new Gson().toJson(list);
                Logger.d(TAG, "queryActivityNotifyById onSuccess:" + marshal);
                if (listener != null) {
                    listener.onSuccess(marshal);
                }
            }

            @Override
            public void onFailed() {
                Logger.d(TAG, "queryActivityNotifyById onFailed");
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onNetworkError(GSDKError error) {
                String marshal = new Gson().toJson(error);
                Logger.d(TAG, "queryActivityNotifyById onNetworkError:" + marshal);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    @Override
    public void queryConfigValueByKey(String key, ConfigLoadListener listener) {
        // Only success is forwarded; onfailed does nothing, so on an error the listener is never
        // called.
        getService().queryConfigValueByKey(ActivityManager.getActivity(), key, new IConfigLoadListener() {
            @Override
            public void onsuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onfailed(GSDKError error) {
            }
        });
    }

    @Override
    public void hideWindow(String windowToken, WindowOperationListener listener) {
        // Show and hide pass the boolean from IWindowOperationListener straight to
        // WindowOperationListener.onResult.
        getService().hideRNWindow(ActivityManager.getActivity(), windowToken, new IWindowOperationListener() {
            @Override
            public void onOperationResult(boolean ret) {
                if (listener != null) listener.onResult(ret);
            }
        });
    }

    @Override
    public void showWindow(String windowToken, WindowOperationListener listener) {
        getService().showRNWindow(ActivityManager.getActivity(), windowToken, new IWindowOperationListener() {
            @Override
            public void onOperationResult(boolean ret) {
                if (listener != null) listener.onResult(ret);
            }
        });
    }

    @Override
    public void closeWindow(String windowToken, WindowOperationListener listener) {
        // Closing uses WindowListener.onWindowClosed but gives the game the same boolean result as
        // show and hide.
        getService().closeRNWindow(ActivityManager.getActivity(), windowToken, new WindowListener() {
            @Override
            public void onWindowClosed(boolean ret) {
                if (listener != null) listener.onResult(ret);
            }
        });
    }

    @Override
    public String getOpenedWindowList() {
        // Serializes whatever list the service returns with Gson; a null list becomes the string
        // "null".
        List openWindowList = getService().getOpenWindowList();
        String marshal = new Gson().toJson(openWindowList);
        return marshal;
    }

    @Override
    public void popAllWindow() {
        getService().popAllWindow(ActivityManager.getActivity());
    }

    @Override
    public void sendEventToRN(String sourceViewToken, String eventName, String params) {
        // params is forwarded as a raw string, while openMarketUrl's customData is turned into a
        // Map first.
        getService().sendEventToRN(ActivityManager.getActivity(), sourceViewToken, eventName, params);
    }

    @Override
    public boolean getRNDebug() {
        // Reads the debug flag from the service each time; nothing is cached in this class.
        return getService().getRNDebug();
    }

    @Override
    public void setRNDebug(boolean enable) {
        getService().setRNDebug(enable);
    }

    @Override
    public void showTestPage() {
        getService().showTestPage(ActivityManager.getActivity());
    }
}

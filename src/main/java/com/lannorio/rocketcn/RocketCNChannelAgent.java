/*
 * Adapts the game's generic ChannelAgent calls to the RocketCn SDK: each override forwards to
 * RocketCn or to a component fetched with getComponent, and turns the SDK's result objects into
 * JSON strings, mostly with Gson, for the game-side listeners. Startup runs in order:
 * attachBaseContext hands the context to the SDK's module manager by reflection,
 * onApplicationCreate stores the Application and starts initGsdk at once only if consent is
 * already recorded, and otherwise onResume shows the consent dialog whose agreement posts
 * initGsdk. Init progress is shared through hasCalledInit, initState, initErrorMsg and the
 * inherited gSdkInitState, and the instance lock is shared by initialize and the init callbacks so
 * a listener passed while init is pending is still notified. Login, logout, user-center and bind
 * outcomes pass through the private on* helpers to the stored account and bind listeners, and many
 * of them are also sent to AnalyticsAgent through reportEvent.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.module.account.link.ScopeInfo;
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.BindInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannorio.Logger.Logger;
import com.lannorio.analytics.AnalyticsAgent;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.DeviceInfoAgent;
import com.lannorio.android.ICommonCallbackWithJudge;
import com.lannorio.channel.AccountListener;
import com.lannorio.channel.BindAccountListener;
import com.lannorio.channel.BindMobilePanelListener;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.ChannelCommonListener;
import com.lannorio.channel.DeviceIdListener;
import com.lannorio.channel.ExitListener;
import com.lannorio.channel.GSdkInitState;
import com.lannorio.channel.GetProtocolAddListener;
import com.lannorio.channel.InitializeListener;
import com.lannorio.channel.LinkListener;
import com.lannorio.channel.PanelListener;
import com.lannorio.channel.PayListener;
import com.lannorio.channel.PrivacyListener;
import com.lannorio.channel.QueryGoodsListener;
import com.lannorio.channel.ReceiverListener;
import com.lannorio.channel.UploadLogListener;
import com.lannorio.channel.WebviewListener;
import com.lannorio.dylive.DyLiveAgent;
import com.lannorio.realname.RealNameListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RocketCNChannelAgent extends ChannelAgent {

    private static final String TAG = "RocketCNChannelAgent";
    /**
     * Application captured in onApplicationCreate; static, so every instance shares it. It is null
     * until onApplicationCreate runs, and init, toasts, goods queries and the channel getters all
     * pass it to the SDK.
     */
    private static Application thisAppIns;

    /**
     * Set to true by initGsdk only after its consent and state checks pass and just before
     * RocketCn init is called; initialize reads it to choose between starting init and reusing an
     * earlier outcome.
     */
    private boolean hasCalledInit = false;
    /**
     * True once either init callback has finished, whether init succeeded or failed; initErrorMsg
     * tells the two apart.
     */
    private boolean initState = false;
    /**
     * Null after a successful init; after a failed one it holds the JSON error string that was
     * sent to the listener, which makes initialize retry instead of reporting success.
     */
    private String initErrorMsg = null;

    /**
     * Latest listener given to initialize; the init callbacks read it under the instance lock, so
     * only the most recently stored listener is notified.
     */
    private InitializeListener     initializeListener    = null;
    /**
     * Receives login, login-failure and logout JSON from the private on* helpers; each helper logs
     * an error and drops its result when this is null.
     */
    private AccountListener        accountListener       = null;
    /**
     * Target of the bind, unbind and change-bind results routed from openUserCenterV2WithCallback;
     * those results are dropped with a log when this is null.
     */
    private BindAccountListener    bindAccountListener   = null;
    /**
     * Told when the user closes the login panel opened by login; the close is only logged when
     * this is null.
     */
    private PanelListener          panelListener         = null;

    /**
     * Placeholder text until init success or a fetchDeviceID success stores the SDK value;
     * volatile so a value written in a callback is visible to getDeviceID callers on other
     * threads.
     */
    private volatile String deviceID   = "Initialize not yet";
    /**
     * Placeholder text until the init success callback stores the SDK install ID; nothing else
     * writes it.
     */
    private String          installID = "Initialize not yet";
    /**
     * Empty until onLoginSuccess stores the token of a successful login.
     */
    private String          accessToken = "";

    /**
     * Main-thread handler: initGsdk calls from initialize and from the consent callback, the
     * DyLiveAgent start and the delayed activity finish after a refusal all go through it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only Refused is checked to skip the automatic dialog; the failure callback resets to None so
     * the next onResume asks again.
     */
    private PrivacyProtectStatus privacyProtectStatus = PrivacyProtectStatus.None;   /// 是否已调用隐私保护弹窗

    /**
     * Reads the static INSTANCE field of the SDK's ModuleManager class by name and invokes its
     * setAppContext(Context) with the given context. Any reflection failure, such as a missing
     * class, field or method, is rethrown as RuntimeException, so attachBaseContext stops there
     * instead of continuing without the context set.
     */
    public void gsdkInsertSetContext(Context context) {
        try {
            // 使用反射获取 ModuleManager 类
            Class<?> clazz = Class.forName("com.bytedance.ttgame.library.module_manager.ModuleManager");

            // 获取伴生对象实例
            Field field = clazz.getDeclaredField("INSTANCE");
            // For a static field Field.get ignores its argument, so passing the Class object reads
            // the same value as passing null.
            Object obj = field.get(clazz);

            // 获取 setAppContext 方法
            Method method = clazz.getDeclaredMethod("setAppContext", Context.class);

            // 调用 setAppContext 方法
            method.invoke(obj, context);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 上报事件
     * @param eventName 事件名称
     * @param callFrom 调用来源，数值为函数名称
     * @param data 要序列化为事件参数的对象
     */
    private void reportEvent(String eventName,String callFrom, Object data){
        // Builds {"params":{...,"call_location":callFrom},"event":eventName}. An object tree from
        // Gson becomes params itself, an array is wrapped as {"array":[...]} and a primitive as
        // {"primitive":...}; null data leaves params holding only call_location. For example data
        // 5 with callFrom "onSuccess" gives params {"primitive":5,"call_location":"onSuccess"}. An
        // object that already has a call_location member gets it replaced. Any exception is
        // printed and the event is not sent.
        try {
            Gson gson = new Gson();
            JsonObject jsonObject = new JsonObject();
            JsonObject callParams = new JsonObject();
            if(data != null) {
                JsonElement params = gson.toJsonTree(data);
                if (params.isJsonArray()) {
                    callParams.add("array", params.getAsJsonArray());
                } else if (params.isJsonObject()) {
                    callParams = params.getAsJsonObject();
                } else if (params.isJsonPrimitive()) {
                    callParams.add("primitive", params.getAsJsonPrimitive());
                }
            }
            callParams.addProperty("call_location",callFrom);
            jsonObject.add("params", callParams);
            jsonObject.addProperty("event",eventName);
            AnalyticsAgent.getInstance().reportEvent(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debug mode is set on the SDK against the stored Application, so onApplicationCreate must
     * have run.
     */
    @Override
    public void setDebug(boolean enable){
        RocketCn.getInstance().setDebug(thisAppIns, enable);
    }

    @Override
    public boolean isDebugEnable(){
        return RocketCn.getInstance().isDebugEnable();
    }

    /**
     * Shows a long toast asking for a client restart, then passes the flag and config to RocketCn
     * with the stored Application.
     */
    @Override
    public void setBOEEnable(boolean enable, String config) {
        Toast.makeText(thisAppIns, "请重启客户端!",Toast.LENGTH_LONG).show();
        RocketCn.getInstance().setBOEEnable(thisAppIns, enable, config);
    }

    @Override
    public boolean isBOEEnable(){
        return RocketCn.getInstance().isBOEEnable(thisAppIns);
    }

    /**
     * Same pattern as setBOEEnable: a restart toast, then the sandbox flag goes to RocketCn.
     */
    @Override
    public void setSandboxEnable(boolean enable) {
        Toast.makeText(thisAppIns, "请重启客户端!",Toast.LENGTH_LONG).show();
        RocketCn.getInstance().setSandboxEnable(thisAppIns, enable);
    }

    @Override
    public boolean isSandboxEnable(){
        return RocketCn.getInstance().isSandboxEnable(thisAppIns);
    }

    /**
     * Stores the listener and decides under the instance lock that the init callbacks also take.
     * Before any init it posts initGsdk to the main thread. After a successful init it calls
     * onInitializeSuccess at once on the caller's thread. After a failed init it posts initGsdk
     * again, and that outcome reaches this listener through the stored field. While init is
     * pending (initState still false) only the listener is stored, and the pending callback
     * notifies it.
     */
    @Override
    public void initialize(InitializeListener listener) {
        Logger.i(TAG, "game call initialize");
        synchronized (this) {
            this.initializeListener = listener;
            if (hasCalledInit) {
                if (initState) {
                    if (initErrorMsg == null) {
                        listener.onInitializeSuccess();
                    } else {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initGsdk(thisAppIns);
                            }
                        });
                    }
                }
            } else {
                // If initGsdk returns early because consent is missing, hasCalledInit stays false,
                // so the stored listener waits until the consent callback starts init or
                // initialize is called again.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initGsdk(thisAppIns);
                    }
                });
            }
        }
    }

    /**
     * Both channel getters query IRocketCnApi with the stored Application, which is null before
     * onApplicationCreate.
     */
    @Override
    public String getChannelID() {
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannel(thisAppIns);
    }

    @Override
    public String getChannelOp() {
        return RocketCn.getInstance().getComponent(IRocketCnApi.class).getChannelOp(thisAppIns);
    }

    @Override
    public void setAccountListener(AccountListener listener) {
        Logger.i(TAG, "setAccountListener");
        accountListener = listener;
    }

    @Override
    public void setBindAccountListener(BindAccountListener listener) {
        bindAccountListener = listener;
    }

    @Override
    public void setPanelListener(PanelListener listener) {
        Logger.i(TAG, "setPanelListener");
        panelListener = listener;
    }

    /**
     * extra is not used. Results go through onLoginSuccess or onLoginFail to accountListener and
     * are reported as oasis_login with the callback name as call_location; the lambda runs when
     * the user closes the panel.
     */
    @Override
    public void login(String extra) {
        Logger.i(TAG, "user login event");
        final Activity activity = ActivityManager.getActivity();

        RocketCn.getInstance().getComponent(IAccountService.class).login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                Logger.i("RocketCN", "login onSuccess: userInfoResult: " + userInfoResult);
                onLoginSuccess(userInfoResult);
                reportEvent("oasis_login","onSuccess",userInfoResult);
            }
            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                Logger.d("RocketCN", "login onFailed: userInfoResult:" + userInfoResult);
                onLoginFail(userInfoResult);
                reportEvent("oasis_login","onFailed",userInfoResult);
            }

        }, () -> {
            if(panelListener == null){
                Logger.w(TAG, "panelListener is null");
                return;
            }
            panelListener.onPanelClosedByUser();
        });
    }

    @Override
    public boolean isLogin() {
        return RocketCn.getInstance().isLogin();
    }

    /**
     * Uses the same SDK check as canAutoLoginNoUI, so the two always agree.
     */
    @Override
    public boolean canAutoLogin()
    {
        return RocketCn.getInstance().isCanAutoLoginNoUI();
    }

    /**
     * Delegates to login, so auto-login runs the same SDK flow, notifies the same listeners and
     * reports as oasis_login.
     */
    @Override
    public void autoLogin(String extra)
    {
        login(extra);
    }

    @Override
    public boolean isFirstLogin()
    {
        return RocketCn.getInstance().isFirstLogin();
    }

    @Override
    public boolean canAutoLoginNoUI() {
        return RocketCn.getInstance().isCanAutoLoginNoUI();
    }

    /**
     * authType must be a JSON object whose loginType value parses as an integer, e.g.
     * {"loginType":"2"} gives 2. Bad JSON or a missing key only prints the stack trace and no
     * login starts. Results reach accountListener through the shared helpers and are reported as
     * oasis_auth_login.
     */
    @Override
    public void authLogin(String authType) {
        try {
            Logger.i("RocketCN", "authLogin: " + authType);
            JSONObject jsonObj = new JSONObject(authType);
            int loginType = Integer.parseInt(jsonObj.getString("loginType"));
            RocketCn.getInstance().authLogin(ActivityManager.getActivity(), loginType, new IAccountCallback<UserInfoResult>() {
                @Override
                public void onSuccess(UserInfoResult userInfoResult) {
                    Logger.i("RocketCNSDK Agent", "authLogin onSuccess: userInfoResult: " + userInfoResult);
                    onLoginSuccess(userInfoResult);
                    reportEvent("oasis_auth_login","onSuccess",userInfoResult);
                }

                @Override
                public void onFailed(UserInfoResult userInfoResult) {
                    Logger.d("RocketCNSDK Agent", "authLogin onFailed: userInfoResult:" + userInfoResult);
                    onLoginFail(userInfoResult);
                    reportEvent("oasis_auth_login","onFailed",userInfoResult);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * loginType is not used. Success and failure both go to onLogoutFinish, so
     * accountListener.onLogout receives the result JSON either way; only the reported
     * call_location tells which callback ran.
     */
    @Override
    public void logout(String loginType) {
        final Activity activity = ActivityManager.getActivity();
        Logger.i(TAG, "logout ");
        RocketCn.getInstance().logout(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                onLogoutFinish(userInfoResult);
                reportEvent("oasis_logout","onSuccess",userInfoResult);
            }
            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                onLogoutFinish(userInfoResult);
                reportEvent("oasis_logout","onFailed",userInfoResult);
            }
        });
    }

    /**
     * Builds the JSON for the real-name listener: code, message and detailError only when the
     * result carries a gsdkError, plus age from the result data's extra data. A null result sends
     * "{}". A JSONException stops the filling but whatever was already put is still sent.
     */
    private void onCheckRealNameInfo(RealNameListener listener, UserInfoResult result) {
        if (listener == null) {
            Logger.e(TAG, "The listener is null when RealName success.");
            return;
        }
        JSONObject retObject = new JSONObject();

        if(result != null) {
            try {
                if (result.gsdkError != null) {
                    retObject.put("code", result.gsdkError.getCode());
                    retObject.put("message", result.gsdkError.getMessage());
                    retObject.put("detailError", RocketCNUtils.GSdkError2JsonObject(result.gsdkError));
                }
                retObject.put("age", result.data.getExtraData().getAge());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        String retStr = retObject.toString();
        Logger.d(TAG, "onCheckRealNameInfo " + retStr);
        listener.onCheckRealName(retStr);
    }

    /**
     * Sends the error's code, message and detailError to listener.onRealNameFail. A null gsdkError
     * throws inside the try and the empty catch swallows it, so the listener gets "{}";
     * openUserCenter's failure path passes null when its result is null.
     */
    private void onRealNameFail(RealNameListener listener, GSDKError gsdkError) {
        if (listener == null) {
            Logger.e(TAG, "The listener is null when RealName fail. ");
            return;
        }
        JSONObject retObject = new JSONObject();
        try {
            retObject.put("code", gsdkError.getCode());
            retObject.put("message", gsdkError.getMessage());
            retObject.put("detailError", RocketCNUtils.GSdkError2JsonObject(gsdkError));
        } catch (Exception e) {

        }
        String retStr = retObject.toString();
        Logger.d(TAG, "onRealNameFail " + retStr);
        listener.onRealNameFail(retStr);
    }

    /**
     * config is only logged. On success accountListener.onLogout first gets a fixed success JSON,
     * then the inherited userCenterRealNameListener gets the real-name info and the event is
     * reported; on failure only the real-name listener is told, with the result's error or null.
     */
    @Override
    public void openUserCenter(String config) {
        Logger.i(TAG, "openUserCenter: " + config);
        final Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().openUserCenter(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                Logger.i("RocketCN", "openUserCenter onSuccess");
                if(accountListener != null) {
                    accountListener.onLogout("{\"code\":0,\"message\":\"success\"}");
                }
                onCheckRealNameInfo(userCenterRealNameListener,userInfoResult);
                reportEvent("oasis_open_user_center","onSuccess",userInfoResult);
            }
            @Override
            public void onFailed(UserInfoResult userInfoResult) {

                Logger.i(TAG, "openUserCenter onFailed");
                GSDKError error = null;
                if( userInfoResult != null ){
                    error = userInfoResult.gsdkError;
                }
                onRealNameFail(userCenterRealNameListener, error);
                reportEvent("oasis_open_user_center","onFailed",userInfoResult);
            }
        });
    }

    /**
     * Same as openUserCenterV2WithCallback with no game listener; results still route to the
     * account, bind and real-name listeners.
     */
    @Override
    public int openUserCenterV2(String panelInfo)
    {
        return openUserCenterV2WithCallback(panelInfo, null);
    }

    /**
     * Returns the int from RocketCn's openUserCenter overload that takes true. Each callback first
     * sends the full result JSON to the optional listener, then routes by operationType to the
     * stored listeners, then reports oasis_open_user_center_v2.
     */
    @Override
    public int openUserCenterV2WithCallback(String panelInfo, final ChannelCommonListener listener)
    {
        Logger.i(TAG, "openUserCenterV2WithCallback: " + panelInfo);
        final Activity activity = ActivityManager.getActivity();
        return RocketCn.getInstance().openUserCenter(activity, true, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                Gson gson = new Gson();
                String content = gson.toJson(userInfoResult);
                if(listener != null) {
                    listener.onResult(true, content);
                }

                Logger.i(TAG, "openUserCenterV2WithCallback onSuccess: " + content);

                // Routing: 0, 1 and 3 become bind results, 2 and 4 unbind, 7 real-name info, 8
                // logout, 9 change-bind; any other value only reaches the optional listener and
                // the event. For example operationType 4 ends in
                // bindAccountListener.onUnbind(true, json).
                switch(userInfoResult.operationType)
                {
                    case 0:
                    case 1:
                        onBindAccount(true, userInfoResult);
                        break;

                    case 2:
                        onUnbind(true, userInfoResult);
                        break;

                    case 3:
                        onBindAccount(true, userInfoResult);
                        break;
                    case 4:
                        onUnbind(true, userInfoResult);
                        break;

                    case 7: /// 实名拉起回调
                        onCheckRealNameInfo(userCenterRealNameListener,userInfoResult);
                        break;

                    case 8:
                        onLogoutFinish(userInfoResult);
                        break;
                    case 9:
                        onChangeBind(true, userInfoResult);
                        break;
                }
                reportEvent("oasis_open_user_center_v2","onSuccess",userInfoResult);
            }
            @Override
            public void onFailed(UserInfoResult userInfoResult) {

                Gson gson = new Gson();
                String content = gson.toJson(userInfoResult);
                if(listener != null) {
                    listener.onResult(false, content);
                }

                Logger.i(TAG, "openUserCenterV2WithCallback onFailed: " + content);
                // Uses the same operationType routing as onSuccess. Bind, unbind, real-name and
                // change-bind get their failure form.
                switch(userInfoResult.operationType)
                {
                    case 0:
                    case 1:
                        onBindAccount(false, userInfoResult);
                        break;

                    case 2:
                        onUnbind(false, userInfoResult);
                        break;

                    case 3:
                        onBindAccount(false, userInfoResult);
                        break;
                    case 4:
                        onUnbind(false, userInfoResult);
                        break;

                    case 7: /// 实名拉起回调
                        onRealNameFail(userCenterRealNameListener, userInfoResult.gsdkError);
                        break;

                    case 8:
                        // Logout is reported the same way on failure, because onLogoutFinish takes
                        // no success flag.
                        onLogoutFinish(userInfoResult);
                        break;
                    case 9:
                        onChangeBind(false, userInfoResult);
                        break;
                }
                reportEvent("oasis_open_user_center_v2","onFailed",userInfoResult);
            }
        });
    }

    /**
     * config is not used and no SDK call is made; the game is told through onCustomizeExit to run
     * its own exit flow.
     */
    @Override
    public void exit(String config, final ExitListener exitListener) {
        exitListener.onCustomizeExit();
    }

    /**
     * raw is parsed into RocketPayInfo by CastPayInfo, and its extraInfo is captured before the
     * SDK call. Both callbacks append that value to the result JSON, so if raw carried extraInfo
     * "o1", the listener's JSON gains "extraInfo":"o1" whatever the outcome.
     */
    @Override
    public void pay(String raw, final PayListener listener) {
        Logger.w(TAG, "click pay");
        final Activity activity = ActivityManager.getActivity();
        RocketPayInfo payInfo = CastPayInfo(raw);
        final String extraInfo = payInfo.getExtraInfo();
        RocketCn.getInstance().pay(activity, payInfo, new IPayCallback<RocketPayResult>() {

            @Override
            public void onSuccess(RocketPayResult rocketPayResult) {
                Gson gson = new Gson();
                JsonElement payRetJson = gson.toJsonTree(rocketPayResult);
                // The result must serialize to a JSON object; getAsJsonObject throws for any other
                // tree.
                payRetJson.getAsJsonObject().addProperty("extraInfo", extraInfo);
                String json = gson.toJson(payRetJson);
                Logger.e("RocketI18N", "Pay Success "+json);
                listener.onPaySuccess(json);
            }

            @Override
            public void onFailed(RocketPayResult rocketPayResult) {
                Gson gson = new Gson();
                JsonElement payRetJson = gson.toJsonTree(rocketPayResult);
                payRetJson.getAsJsonObject().addProperty("extraInfo", extraInfo);
                String json = gson.toJson(payRetJson);
                Logger.e(TAG, "Pay Failed "+json);
                listener.onPayFail(json);
            }
        });
    }

    /**
     * Maps raw JSON onto RocketPayInfo by matching member names to its fields, and logs the
     * re-serialized object. Gson returns null for empty input, so pay needs raw to be a JSON
     * object before it can read extraInfo.
     */
    static private RocketPayInfo CastPayInfo(String raw)
    {
        Logger.w(TAG, "CastPayInfo: : ");
        Gson gson = new Gson();
        RocketPayInfo  payInfoRet = gson.fromJson(raw, RocketPayInfo.class);
        Logger.w("RocketCN ", gson.toJson(payInfoRet));
        return payInfoRet;
    }

    /**
     * raw must carry roleId, openId and serverId; if any is missing or raw is not JSON, the
     * listener gets onQueryFail("params error") and no query is sent. openId is passed to the SDK
     * as sdkOpenId. Both outcomes hand the listener Gson JSON of the RocketGoods result.
     */
    @Override
    public void queryGoods(String raw, final QueryGoodsListener listener) {
        Logger.i(TAG, "queryGoods");
        QueryGoodsParams queryGoodsParams =  new QueryGoodsParams();
        String roleId = "";
        String openId = "";
        String serverId = "";
        try {
            JSONObject jsonObject = new JSONObject(raw);
            roleId = jsonObject.getString("roleId");
            openId = jsonObject.getString("openId");
            serverId = jsonObject.getString("serverId");
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onQueryFail("params error");
            return;
        }
        queryGoodsParams.setRoleId(roleId);
        queryGoodsParams.setSdkOpenId(openId);
        queryGoodsParams.setServerId(serverId);
        RocketCn.getInstance().queryGoods(thisAppIns, queryGoodsParams, new IPayCallback<RocketGoods>() {
            @Override
            public void onSuccess(RocketGoods rocketGoods) {
                String goodsJson = new Gson().toJson(rocketGoods);
                listener.onQuerySuccess(goodsJson);
            }

            @Override
            public void onFailed(RocketGoods rocketGoods) {
                String goodsJson = new Gson().toJson(rocketGoods);
                listener.onQueryFail(goodsJson);
            }
        });

    }

    /**
     * Returns the cached value rather than querying the SDK; it stays the placeholder text until
     * init success or fetchDeviceID stores a real ID.
     */
    @Override
    public String getDeviceID()
    {
        return deviceID;
    }

    /**
     * Asked from the SDK on every call, using the stored Application.
     */
    @Override
    public String getSdkOaid()
    {
        return RocketCn.getInstance().getOaid(thisAppIns);
    }

    /**
     * timeout goes to the SDK unchanged. On success the cached deviceID is replaced only when a
     * listener was passed, since the store sits inside the null check; the install ID from this
     * callback is forwarded but installID is not updated.
     */
    @Override
    public void fetchDeviceID(final long timeout, final DeviceIdListener listener)
    {
        RocketCn.getInstance().fetchDeviceInfo(timeout, new GSDKDeviceInfoUpdateCallback(){

            @Override
            public void onSuccess(String did, String iid) {
                if ( listener != null ){
                    deviceID = did;
                    listener.onSuccess(did, iid);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if ( listener != null ){
                    listener.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Each call registers a new receiver for the SDK's device-info update action on the inherited
     * context's application context. LocalBroadcastManager delivers only broadcasts sent through
     * it inside this process, and every matching one calls listener.onReceive without the intent.
     */
    @Override
    public void registerReceiver(final ReceiverListener listener)
    {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("GSDK_deviceInfo_update_notification");

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onReceive();
            }
        };

        manager.registerReceiver(receiver, filter);
    }

    @Override
    public String getInstallID()
    {
        return installID;
    }

    @Override
    public String getAccessToken()
    {
        return accessToken;
    }

    /**
     * When the SDK already records consent, init starts here synchronously on the calling thread;
     * otherwise init waits for the consent flow that onResume starts.
     */
    @Override
    public void onApplicationCreate(Application application) {
        Logger.i(TAG, "onApplicationCreate");
        thisAppIns = application;
        if (RocketCn.getInstance().isAgreedPrivacyProtection()) {
            Logger.i(TAG, "already pass privacy protection");
            initGsdk(thisAppIns);
        }
    }

    /**
     * Calls RocketCn init with only the push component and just logs the outcome; none of the
     * state fields that initGsdk and initialize share are touched.
     */
    private void initPush(Application application) {
        Logger.d(TAG, "call initPush");
        IPushService pushService = RocketCn.getInstance().getComponent(IPushService.class);
        RocketCn.getInstance().init(application, new InitCallback() {

            @Override
            public void onSuccess(InitResult initResult) {
                Logger.i(TAG, "init push success");
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                Logger.i(TAG, "init push failed,code:" + String.valueOf(gsdkError.getCode()) + " message:" + gsdkError.getMessage());
            }
        }, pushService);
    }

    /**
     * Nothing happens without recorded consent. Because hasCalledInit is set only after this and
     * the state checks, an early return leaves initialize free to post init again later.
     */
    private void initGsdk(final Application application) {
        if (!RocketCn.getInstance().isAgreedPrivacyProtection()) {
            Logger.i(TAG, "is not agreed privacy protection!");
            return;
        }
        // Inherited state gate: a running or successful init makes this call a no-op, while NoInit
        // and InitializeFailed both go on to call init.
        switch (gSdkInitState) {
            case Initializing:
                Logger.e(TAG, "initGSdk-StateCtrl: GSdk is initializing now, please don't repeat init GSdk!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                return;
            case InitializeSuccess:
                Logger.w(TAG, "initGSdk-StateCtrl: GSdk has initialized successfully, this call will be ignored.");
                return;
            case NoInit:
                Logger.d(TAG, "initGSdk-StateCtrl: First init GSdk.");
                break;
            case InitializeFailed:
                Logger.d(TAG, "initGSdk-StateCtrl: Last init GSdk is failed, now will reinitialize GSdk.");
                break;
            default:
                break;
        }
        Logger.i(TAG, "start initGsdk");

        // The SDK takes the components as an array, so the selected list is copied into one of the
        // same size.
        List<IModuleApi> unitySelectedModules = parseIncludedOptionalModules(application);
        IModuleApi[] params = new IModuleApi[unitySelectedModules.size()];
        unitySelectedModules.toArray(params);

        // Set before the SDK call so an initialize arriving while init runs only stores its
        // listener instead of posting a second init.
        hasCalledInit = true;

        Logger.i(TAG, "calling RocketCn.getInstance().init()...");
        Logger.i(TAG, "did == " + RocketCn.getInstance().getDeviceID(application));
        // Marked Initializing before init, so a second initGsdk posted meanwhile, say from
        // initialize and from the consent callback, is rejected by the switch above.
        gSdkInitState = GSdkInitState.Initializing;
        RocketCn.getInstance().init(application, new InitCallback() {
            @Override
            public void onSuccess(InitResult initResult) {
                // Success path order: state, the app_start event, cached IDs, the init listener,
                // the upgrade callback, the DyLiveAgent start, the inherited finish sender, then
                // the analytics report.
                gSdkInitState = GSdkInitState.InitializeSuccess;

                JSONObject jsObj = new JSONObject();
                RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent("app_start", jsObj);

                deviceID = RocketCn.getInstance().getDeviceID(application);
                Logger.i(TAG, "init onSuccess: DeviceID:" + deviceID);

                installID = RocketCn.getInstance().getInstallID(application);
                Logger.i(TAG, "init onSuccess: InstallID:" + installID);

                // Notifying and setting initState under the lock initialize uses means a
                // concurrent initialize either sees initState false and stores its listener before
                // this block reads it, or sees true and notifies itself.
                synchronized (RocketCNChannelAgent.this) {
                    if (initializeListener != null) {
                        initializeListener.onInitializeSuccess();
                    }
                    initState = true;
                    initErrorMsg = null;
                }

                // Upgrade callbacks are registered only when the upgrade_agent_class string
                // resource names RocketCNUpgradeAgent.
                String gsdkAgentClass = application.getString(com.lannorio.android.R.string.upgrade_agent_class);
                if (gsdkAgentClass.equals("com.lannorio.rocketcn.RocketCNUpgradeAgent")) {
                    Logger.i(TAG, "setUpgradeSDKCallback");
                    RocketCNUpgradeAgent.setUpgradeSDKCallback();
                }

                String logString = String.format("initialize ug agent:%s", application.getString(com.lannorio.android.R.string.ug_agent_class));
                Logger.i(TAG, logString);
                application.getString(com.lannorio.android.R.string.ug_agent_class).equals("com.lannorio.rocketcn.RocketCNUGAgent");

                // These static flags are shared with RocketCNDyLiveAgent: this side marks the SDK
                // as initialized and, when the activity flag is already set, posts DyLiveAgent
                // initialization to the main thread.
                RocketCNDyLiveAgent.isGSDKInitialized = true;
                if(RocketCNDyLiveAgent.isActivityCreated){
                    Logger.i(TAG,"initialize dylive agent");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DyLiveAgent.getInstance().initialize(application);
                        }
                    });
                }
                gSdkInitFinishEventsSender.onGSdkInitFinish(true);
                reportEvent("oasis_init","onSuccess",initResult);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                Logger.d(TAG, "init onFailed: code is : " + gsdkError.getCode() + " message is : " + gsdkError.getMessage());

                // InitializeFailed lets the next initGsdk call init again, such as the one
                // initialize posts when initErrorMsg is set.
                gSdkInitState = GSdkInitState.InitializeFailed;

                // The error JSON holds code, message and detailError, the last being the error's
                // toString text; a JSONException leaves the keys put so far.
                JSONObject json = new JSONObject();
                try {
                    json.put("code", gsdkError.getCode());
                    json.put("message", gsdkError.getMessage());
                    json.put("detailError", gsdkError.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String errMsg = json.toString();
                synchronized (RocketCNChannelAgent.this) {
                    if (initializeListener != null) {
                        initializeListener.onInitializeFailed(errMsg);
                    }
                    // initState becomes true even on failure; a non-null initErrorMsg is what
                    // tells initialize that init failed.
                    initState = true;
                    initErrorMsg = errMsg;
                }
                gSdkInitFinishEventsSender.onGSdkInitFinish(false);
                reportEvent("oasis_init","onFailed",gsdkError);
            }
        }, params);
        Logger.i(TAG, "calling RocketCn.getInstance().init() ok...");

        // Runs right after the init call returns, whatever the init outcome turns out to be.
        checkDebugAndVersion(application);
    }

    /**
     * 解析应该包含的可选模块
     *
     * @param application 用于接收传入的Android上下文对象
     * @return 可选模块的列表
     */
    private List<IModuleApi> parseIncludedOptionalModules(Application application){
        // The web view component is added first and the secure component last without any
        // condition; push, share and ASR are added in between only when their agent-class string
        // resources name this package's agent class, giving two to five modules. An exception
        // while getting an optional component is logged and that module is left out.
        List<IModuleApi> optionalModules = new ArrayList<>();

        IWebViewService tmpIWebViewService = RocketCn.getInstance().getComponent(IWebViewService.class);
        optionalModules.add(tmpIWebViewService);

        String gsdkAgentClass = application.getString(com.lannorio.android.R.string.push_agent_class);
        if (gsdkAgentClass.equals("com.lannorio.rocketcn.RocketCNPushAgent")) {
            try {
                Logger.i(TAG, "Add Push module");
                IPushService tmpIPushService = RocketCn.getInstance().getComponent(IPushService.class);
                optionalModules.add(tmpIPushService);
            } catch (Exception e) {
                Logger.e(TAG, "Get IPushService.class failed:" + e.toString());
            }
        }
        gsdkAgentClass = application.getString(com.lannorio.android.R.string.share_agent_class);
        if (gsdkAgentClass.equals("com.lannorio.rocketcn.RocketCNShareAgent")) {
            try {
                Logger.i(TAG, "Add Share module");
                IShareService tmpIShareService = RocketCn.getInstance().getComponent(IShareService.class);
                optionalModules.add(tmpIShareService);
            } catch (Exception e) {
                Logger.e(TAG, "Get IShareService .class failed:" + e.toString());
            }
        }

        String gsdkASRAgentClass = application.getString(com.lannorio.android.R.string.asr_agent_class);
        if ("com.lannorio.rocketcn.RocketCNASRAgent".equals(gsdkASRAgentClass)) {
            try {
                Logger.i(TAG, "Add ASR module");
                ISpeechRecognitionService tmpISpeechRecognitionService = RocketCn.getInstance().getComponent(ISpeechRecognitionService.class);
                optionalModules.add(tmpISpeechRecognitionService);
            } catch (Exception e) {
                Logger.e(TAG, "Get ISpeechRecognitionService.class failed: " + e.toString());
            }
        }
        ISecureService tmpSecureService = RocketCn.getInstance().getComponent(ISecureService.class);
        optionalModules.add(tmpSecureService);

        return optionalModules;
    }

    /**
     * Nothing to do on activity creation; init is driven by onApplicationCreate and onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * MultiDex.install runs first so classes outside the main dex can load, then the SDK's module
     * manager receives the context by reflection, then RocketCn's own post-attach step runs. A
     * reflection failure throws RuntimeException and skips the last step.
     */
    @Override
    public void attachBaseContext(Context base) {
        MultiDex.install(base);
        gsdkInsertSetContext(base);
        RocketCn.getInstance().initAfterAttachBaseContext(base);
    }

    /**
     * After the base class handles the result, it is passed on to the link service.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /// 获得当前activity
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().getComponent(ILinkService.class).onActivityResult(requestCode, resultCode, data);
    }

    // AgentNotify

    private void onLoginSuccess(UserInfoResult userInfoResult) {
        // The token is stored only when accountListener is set, since the null check returns
        // first; on this path userInfoResult and its data must be non-null.
        if (accountListener == null) {
            Logger.e(TAG, "The listener is null when login success.");
            return;
        }
        final String res = new Gson().toJson(userInfoResult);
        accessToken = userInfoResult.data.getToken();
        Logger.d("RocketCN Agent", "onLoginSuccess " + res);
        accountListener.onLoginSuccess(res);
    }

    /**
     * Sends the failed result as Gson JSON; a null result serializes as "null".
     */
    private void onLoginFail(UserInfoResult userInfoResult) {
        if (accountListener == null) {
            Logger.e(TAG, "The listener is null when login failed.");
            return;
        }
        final String res = new Gson().toJson(userInfoResult);
        Logger.d(TAG, "onLoginFail" + res);
        accountListener.onLoginFail(res);
    }

    /**
     * Used for logout success and failure, and for operationType 8 in user-center results.
     */
    private void onLogoutFinish(UserInfoResult userInfoResult) {
        if (accountListener == null) {
            Logger.e(TAG, "The listener is null when logout completed.");
            return;
        }
        final String res = new Gson().toJson(userInfoResult);
        Logger.d("RocketCNSDK Agent", "onLogoutFinish" + res);
        accountListener.onLogout(res);
    }
    /**
     * successed selects onBindAccountSuccess or onBindAccountFail; a null result sends an empty
     * string rather than Gson's "null".
     */
    private void onBindAccount(boolean successed, UserInfoResult userInfoResult) {
        if (bindAccountListener == null) {
            Logger.e(TAG, "The listener is null when BindAccount.");
            return;
        }
        String res = "";
        if( userInfoResult != null ){
            res = new Gson().toJson(userInfoResult);
        }
        Logger.d("RocketCN Agent", "onBindAccount " + res);
        if (successed) {
            bindAccountListener.onBindAccountSuccess(res);
        } else {
            bindAccountListener.onBindAccountFail(res);
        }
    }
    /**
     * Unlike bind, the flag is passed through to a single onUnbind call; a null result sends an
     * empty string.
     */
    private void onUnbind(boolean successed, UserInfoResult userInfoResult) {
        if (bindAccountListener == null) {
            Logger.e(TAG, "The listener is null when Unbind.");
            return;
        }
        String res = "";
        if( userInfoResult != null ){
            res = new Gson().toJson(userInfoResult);
        }
        Logger.d("RocketCN Agent", "onUnbind " + res);
        bindAccountListener.onUnbind(successed, res);
    }
    /**
     * Used for operationType 9; the flag and JSON go to onChangeBind, and a null result sends an
     * empty string.
     */
    private void onChangeBind(boolean successed, UserInfoResult userInfoResult) {
        if (bindAccountListener == null) {
            Logger.e(TAG, "The listener is null when Unbind.");
            return;
        }
        String res = "";
        if( userInfoResult != null ){
            res = new Gson().toJson(userInfoResult);
        }
        Logger.d("RocketCN Agent", "onUnbind " + res);
        bindAccountListener.onChangeBind(successed, res);
    }

    /**
     * An empty config opens the page with default options. Otherwise both from_source (string) and
     * orientation (int) must be present; if either is missing or config is not JSON, the exception
     * is printed and no page opens.
     */
    @Override
    public void showWebviewWithSDK(String gameName, String url, String config) {
        final IWebViewService webviewService = RocketCn
                .getInstance().getComponent(IWebViewService.class);
        final Activity activity = ActivityManager.getActivity();
        if (config.equals("")) {
            webviewService.showWebView(activity, gameName, url);
        } else {
            try {
                JSONObject jsObj = new JSONObject(config);
                String fromSource = jsObj.getString("from_source");
                int orientation = jsObj.getInt("orientation");

                Bundle bundle = new Bundle();
                bundle.putString("from_source", fromSource);
                bundle.putInt("orientation", orientation);
                webviewService.showWebView(activity, gameName, url, bundle);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both config keys are optional here and an empty config sends an empty Bundle. Malformed JSON
     * means no page opens and webviewListener hears nothing. Exit, error and custom-execute
     * callbacks reach the listener as onExit, Gson JSON of the error, and the JSONObject's text.
     */
    @Override
    public void showWebviewWithCallback(String gameName, String url, String config, WebviewListener webviewListener) {
        final IWebViewService webViewService = RocketCn.getInstance().getComponent(IWebViewService.class);
        final Activity activity = ActivityManager.getActivity();
        try {
            Bundle bundle = new Bundle();
            if (!config.isEmpty()) {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has("from_source")) {
                    bundle.putString("from_source", jsonObject.getString("from_source"));
                }

                if (jsonObject.has("orientation")) {
                    bundle.putInt("orientation", jsonObject.getInt("orientation"));
                }
            }

            webViewService.showWebViewWithCallback(activity, gameName, url, bundle, new IExitWebViewCallback() {
                @Override
                public void onExit() {
                    if (webviewListener != null)
                        webviewListener.onExit();
                }
            }, new IWebViewErrorCodeCallback() {
                @Override
                public void onErrorResponse(GSDKError gsdkError) {
                    if (webviewListener != null) {
                        Gson gson = new Gson();
                        String jsonStr = gson.toJson(gsdkError);
                        webviewListener.onError(jsonStr);
                    }
                }
            }, new IExecuteCustomCallback() {
                @Override
                public void onExecute(JSONObject jsonObject) {
                    if (webviewListener != null)
                        webviewListener.onExecuteCustomCallback(jsonObject.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the SDK's int from opening the panel; listener must be non-null, since both
     * callbacks call it directly.
     */
    @Override
    public int openBindMobilePanel(final BindMobilePanelListener listener) {
        final Activity activity = ActivityManager.getActivity();
        return RocketCn.getInstance().openBindMobilePanel(activity, new IAccountCallback<IndependentAccountResult>() {
            @Override
            public void onSuccess(IndependentAccountResult independentAccountResult) {
                final String info = new Gson().toJson(independentAccountResult);
                listener.onResult(true, info);
            }

            @Override
            public void onFailed(IndependentAccountResult independentAccountResult) {
                final String info = new Gson().toJson(independentAccountResult);
                listener.onResult(false, info);
            }
        });
    }

    /**
     * Role data is logged, then handed to the secure component unchanged.
     */
    @Override
    public void setUserInfoForSecure(int userType, String roleId, String serverId) {
        Logger.d(TAG, "setUserInfoForSecure userType:"+userType+" roleid:"+roleId+" serverId:"+serverId);
        RocketCn.getInstance().getComponent(ISecureService.class).setUserInfo(userType, roleId, serverId);
    }

    @Override
    public void openProtocolPanel() {
        RocketCn.getInstance().openProtocolPanel(ActivityManager.getActivity());
    }

    /**
     * Uses the same notification path as login; events are reported as oasis_login_with_auth_code.
     */
    @Override
    public void loginWithAuthCode(int channelType, String code) {
        Logger.i(TAG, "AuthCode login");
        RocketCn.getInstance().loginWithAuthCode(ActivityManager.getActivity(), channelType, code, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                Logger.i(TAG, "AuthCode login onSuccess: userInfoResult: " + result);
                onLoginSuccess(result);
                reportEvent("oasis_login_with_auth_code","onSuccess",result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                Logger.d(TAG, "AuthCode login onFailed: userInfoResult:" + result);
                onLoginFail(result);
                reportEvent("oasis_login_with_auth_code","onFailed",result);
            }
        });
    }

    /**
     * Compares the unity_config_gsdk_version string resource with the version from the superclass;
     * any difference, even in formatting, shows a long toast but does not stop or undo init.
     */
    private void checkDebugAndVersion(Application application){
        String configVersion = application.getString(com.lannorio.android.R.string.unity_config_gsdk_version);
        String sdkVersion = super.getGSdkVersion();
        Logger.i(TAG, "sdkVersion:" + sdkVersion + "  configVersion:" + configVersion);
        if (!configVersion.equals(sdkVersion)) {
            Toast.makeText(thisAppIns, "gsdk version error!!",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Success sends the address data as Gson JSON with true; failure sends false with an empty
     * string, not the data object.
     */
    @Override
    public void getProtocolAddress(final GetProtocolAddListener listener) {
        final Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().protocolAddress(activity, new ICallback<ProtocolAddressData>() {
            @Override
            public void onSuccess(ProtocolAddressData data) {
                final String info = new Gson().toJson(data);
                if (listener != null) {
                    listener.onResult(true, info);
                }
            }
            @Override
            public void onFailed(ProtocolAddressData data) {
                if (listener != null) {
                    listener.onResult(false, "");
                }
            }
        });
    }

    @Override
    public boolean isAgreedPrivacyProtection() {
        return RocketCn.getInstance().isAgreedPrivacyProtection();
    }

    /**
     * Opens the SDK consent dialog on the current activity and hands the SDK's Boolean to
     * listener.onSuccess; a null listener means the answer is dropped.
     */
    @Override
    public void privacyProtection(final PrivacyListener listener) {
        Logger.i(TAG, "call privacyProtection");
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().privacyProtection(activity, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean arg) {
                if (listener != null) {
                    listener.onSuccess(arg);
                }
            }
            @Override
            public void onFailed(Boolean arg) {
                if (listener != null) {
                    listener.onSuccess(arg);
                }
            }
        });
    }

    /**
     * Same as the single-argument form, but title goes to the SDK's overload that takes custom
     * text.
     */
    @Override
    public void privacyProtection(final String title, final PrivacyListener listener) {
        Logger.i(TAG, "call privacyProtection with content");
        Activity activity = ActivityManager.getActivity();
        RocketCn.getInstance().privacyProtection(activity, title, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean arg) {
                if (listener != null) {
                    listener.onSuccess(arg);
                }
            }
            @Override
            public void onFailed(Boolean arg) {
                if (listener != null) {
                    listener.onSuccess(arg);
                }
            }
        });
    }

    /**
     * Values held in privacyProtectStatus; transitions happen only in
     * autoPrivacyProtectionAndInitialize and its callback.
     */
    private enum PrivacyProtectStatus {
        None,
        IsCalled,
        Aggreed,
        Refused
    }

    /**
     * Runs on every onResume. When the SDK already records consent it only marks the status and
     * the DeviceInfoAgent flag and returns without starting init, since onApplicationCreate or the
     * earlier agreement already did. After a refusal it returns without asking again.
     */
    private void autoPrivacyProtectionAndInitialize() {
        Logger.i(TAG, "call autoPrivacyProtectionAndInitialize with test text");
        if (RocketCn.getInstance().isAgreedPrivacyProtection()) {
            privacyProtectStatus = PrivacyProtectStatus.Aggreed;
            DeviceInfoAgent.isAllowPrivacy = true;
            return;
        }
        if (privacyProtectStatus == PrivacyProtectStatus.Refused) {
            return;
        } else {
            privacyProtectStatus = PrivacyProtectStatus.IsCalled;
        }
        Activity activity = ActivityManager.getActivity();

        ICallback callback = new ICallback<Boolean>() {

            @Override
            public void onSuccess(Boolean agreed) {
                // Init is posted only if initGsdk has not yet passed its checks; DeviceIdentifier
                // registration and DeviceInfoAgent requests start only after consent is given.
                if (agreed) {
                    privacyProtectStatus = PrivacyProtectStatus.Aggreed;
                    if(!hasCalledInit) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initGsdk(thisAppIns);
                            }
                        });
                    }
                    DeviceIdentifier.register(thisAppIns);
                    DeviceInfoAgent.isAllowPrivacy = true;
                    DeviceInfoAgent.getInstance().startRequest();
                } else {
                    // Refused stops further dialogs, and the activity captured when the dialog
                    // opened is finished 1000 ms later.
                    privacyProtectStatus = PrivacyProtectStatus.Refused;
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailed(Boolean agreed) {
                // Resetting to None lets the next onResume show the dialog again.
                privacyProtectStatus = PrivacyProtectStatus.None;
                Logger.e(TAG, "Get privacy protection agreement Failed! ");
                Toast.makeText(thisAppIns, "获取用户隐私协议失败！", Toast.LENGTH_LONG).show();
            }
        };

        // An empty custom_privacy resource selects the SDK's default dialog; any other value is
        // passed as the dialog text.
        String customPrivacyString = thisAppIns.getString(com.lannorio.android.R.string.custom_privacy);
        if (customPrivacyString.equals("")) {
            Logger.i(TAG, "use default privacy agreement.");
            RocketCn.getInstance().privacyProtection(activity, callback);
        } else {
            Logger.i(TAG, "use custom privacy agreement " + customPrivacyString);
            RocketCn.getInstance().privacyProtection(activity, customPrivacyString, callback);
        }
    }

    /**
     * The SDK call always runs, but both the listener call and the event report are skipped when
     * listener is null.
     */
    @Override
    public void releaseGuest(final ChannelCommonListener listener) {
        RocketCn.getInstance().releaseGuest(new ICallback<ReleaseResult>() {
            @Override
            public void onSuccess(ReleaseResult data) {
                if (listener != null) {
                    final String info = new Gson().toJson(data);
                    listener.onResult(true, info);
                    reportEvent("oasis_release_guest","onSuccess",data);
                }
            }
            @Override
            public void onFailed(ReleaseResult data) {
                if (listener != null) {
                    final String info = new Gson().toJson(data);
                    listener.onResult(false, info);
                    reportEvent("oasis_release_guest","onFailed",data);
                }
            }
        });
    }

    /**
     * As in releaseGuest, a null listener skips both the result and the report; the result is
     * logged either way.
     */
    @Override
    public void queryBindInfo(final ChannelCommonListener listener) {
        IAccountService accountService= RocketCn.getInstance().getComponent(IAccountService.class);
        accountService.queryBindInfo(new IAccountCallback<BindInfoResult>() {
            @Override
            public void onSuccess(BindInfoResult result) {
                Logger.i("RocketCN", "queryBindInfo: " + result);
                if (listener != null) {
                    final String info = new Gson().toJson(result);
                    listener.onResult(true, info);
                    reportEvent("oasis_query_bind_info","onSuccess",result);
                }
            }

            @Override
            public void onFailed(BindInfoResult result) {
                Logger.d("RocketCN", "queryBindInfo:" + result);
                if (listener != null) {
                    final String info = new Gson().toJson(result);
                    listener.onResult(false, info);
                    reportEvent("oasis_query_bind_info","onFailed",result);
                }
            }
        });
    }

    /**
     * Every resume re-checks consent and may show the dialog.
     */
    @Override
    public void onResume() {
        autoPrivacyProtectionAndInitialize();
    }

    /**
     * A null listener returns before any SDK call. When the result's error reports success,
     * linkInfo JSON is sent with true; otherwise the error JSON is sent with false.
     */
    @Override
    public void queryLinkInfo(boolean refreshCache, final LinkListener listener) {
        if (listener == null) {
            return;
        }

        ILinkService service = RocketCn.getInstance().getComponent(ILinkService.class);
        service.queryLinkInfo(refreshCache, result -> {
            if (result.gsdkError.isSuccess()) {
                listener.onResult(true, new Gson().toJson(result.linkInfo));
            } else {
                listener.onResult(false, new Gson().toJson(result.gsdkError));
            }
        });
    }

    /**
     * Starts from the service's default ScopeInfo; each of scope, optionalScopeSelected and
     * optionalScopeNotSelected present in scopes replaces that whole set, e.g. {"scope":["a","b"]}
     * sets scope to {a, b} and keeps the two optional sets at their defaults. Bad JSON is printed
     * and the auth still runs with whatever was set before the error.
     */
    @Override
    public void linkAuth(String scopes, final LinkListener listener) {
        ILinkService service = RocketCn.getInstance().getComponent(ILinkService.class);
        ScopeInfo scopeInfo = service.getDefaultScopeInfo();
        try {
            JSONObject jsonObject = new JSONObject(scopes);
            if (jsonObject.has("scope")) {
                scopeInfo.scope = new HashSet<>();
                JSONArray jsonArray = jsonObject.getJSONArray("scope");
                for (int i=0 ; i<jsonArray.length() ; i++) {
                    scopeInfo.scope.add(jsonArray.getString(i));
                }
            }
            if (jsonObject.has("optionalScopeSelected")) {
                scopeInfo.optionalScopeSelected = new HashSet<>();
                JSONArray jsonArray = jsonObject.getJSONArray("optionalScopeSelected");
                for (int i = 0; i < jsonArray.length(); i++) {
                    scopeInfo.optionalScopeSelected.add(jsonArray.getString(i));
                }
            }
            if (jsonObject.has("optionalScopeNotSelected")) {
                scopeInfo.optionalScopeNotSelected = new HashSet<>();
                JSONArray jsonArray = jsonObject.getJSONArray("optionalScopeNotSelected");
                for(int i=0;i<jsonArray.length();i++){
                    scopeInfo.optionalScopeNotSelected.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        service.linkAuth(ActivityManager.getActivity(), scopeInfo, result -> {
            if (result.gsdkError.isSuccess()) {
                listener.onResult(true, new Gson().toJson(result.linkInfo));
            } else {
                listener.onResult(false, new Gson().toJson(result.gsdkError));
            }
        });
    }

    @Override
    public String getDownloadSource() {
        IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        return rocketCnApi.getDownloadSource();
    }

    /**
     * The current activity is passed along with the permission number and flag.
     */
    @Override
    public void changePermissionState(int permission, boolean isEnable) {
        IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        rocketCnApi.changePermissionState(ActivityManager.getActivity(), permission, isEnable);
    }

    /**
     * Gson writes the Integer keys as strings, so a map {1=true} becomes {"1":true}.
     */
    @Override
    public String getAllPermissionsStates() {
        IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        Map<Integer,Boolean> permissionMap = rocketCnApi.getAllPermissionsStates(context);
        String retStr = new Gson().toJson(permissionMap);
        return retStr;
    }

    /**
     * Uses the inherited context, not the stored Application.
     */
    @Override
    public String getAppId() {
        IRocketCnApi rocketCnApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        return rocketCnApi.getAppId(context);
    }

    /**
     * callback must be non-null; success sends the Location as Gson JSON with true, failure the
     * error JSON with false.
     */
    @Override
    public void getLocationByIPAsync(final ICommonCallbackWithJudge callback) {
        ILocationCommonService iLocationCommonService = RocketCn.getInstance().getComponent(ILocationCommonService.class);
        iLocationCommonService.getLocationByIp(context, new LocationCallback<Location>() {
            @Override
            public void onSuccess(Location location) {
                String responseJson = new Gson().toJson(location);
                Logger.i(TAG, "getLocationByIPAsync success: " + responseJson);
                callback.invoke(true,responseJson);
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                String errJson = new Gson().toJson(gsdkError);
                Logger.i(TAG, "getLocationByIPAsync failed: " + errJson);
                callback.invoke(false,errJson);
            }
        });
    }

    /**
     * Times and user ID go to the SDK unchanged; isSuccess and reason are forwarded as given when
     * a listener exists.
     */
    @Override
    public void uploadLog(long beginTime, long endTime, String userId, final UploadLogListener listener) {
        RocketCn.getInstance().uploadLog(beginTime, endTime, userId, new IGLogUploadCallback() {
            @Override
            public void onCallback(boolean isSuccess, int reason) {
                if (listener != null)
                    listener.onResult(isSuccess, reason);
            }
        });
    }

    /**
     * No-op: bind results reach bindAccountListener only through openUserCenterV2WithCallback's
     * operationType routing.
     */
    @Override
    public void bindAccount(String authType, final BindAccountListener listener) {}

    /**
     * Returns a fixed 0 with no SDK call.
     */
    @Override
    public int queryChannel() {
        return 0;
    }

    /**
     * No-op, like bindAccount.
     */
    @Override
    public void bindAccountNoUI(String authType, final BindAccountListener bindaccountlistener) {}

    /**
     * Always returns an empty string.
     */
    @Override
    public String getSecureHeaders() {
        return "";
    }

    /**
     * Returns a fixed 0 with no SDK call.
     */
    @Override
    public int getServerRegion() {
        return 0;
    }

    /**
     * No-op; guest login is not started from here.
     */
    @Override
    public void guestLogin(String config) {}

    /**
     * Constant true for this agent.
     */
    @Override
    public boolean isHaveGSdk() {
        return true;
    }

    /**
     * Constant true; binding itself happens through the user center.
     */
    @Override
    public boolean isSupportBindAccount() {
        return true;
    }

    /**
     * Constant true; the user center opens through openUserCenter or openUserCenterV2.
     */
    @Override
    public boolean isSupportUserCenter() {
        return true;
    }

    /**
     * No-op; no SDK call is made.
     */
    @Override
    public void lastAccountLogin(String config) {}
}

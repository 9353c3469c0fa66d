// Stand-in for the vendor game SDK's entry point. Its services come from ModuleManager; sign-in and
// billing are the plain stand-ins (AccountServiceStandIn, PayStandIn); privacy goes to the app's
// PrivacyService. init registers the device (ids and the run's store country kept in the SDK's
// preferences, announced with the "GSDK_deviceInfo_update_notification" local broadcast) and runs
// the init of the modules that the game hands in, as the SDK does (the push module: its config,
// channel and activity events; the RN engine module: its config; the hot-update module:
// ThanosService.init; the Toutiao sign-in platform), then answers on the main thread. It keeps
// track of the app's activities (ILifecycleService). Activity events go to the SDK log and, for
// results, to the link module and the sign-in (a Toutiao authorization's); role reports are SDK
// events; there is no SDK exit dialog. An order with a pay mode goes to the QMF pay channel's
// adapter, which gets the activity results while it pays.
package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channelapi.IChannelPay;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.lifecycle.LifecycleServiceStandIn;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.main.module.log.api.LogServiceStandIn;
import com.bytedance.ttgame.module.compliance.api.privacy.IPrivacyService;
import com.bytedance.ttgame.module.compliance.impl.privacy.PrivacyService;
import com.bytedance.ttgame.module.compliance.impl.privacy.ui.PrivacyActivity;
import com.bytedance.ttgame.module.crash.api.CrashServiceStandIn;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.account.link.ILinkService;
import com.bytedance.ttgame.module.push.PushService;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.impl.Proxy__ThanosService;
import com.bytedance.ttgame.module.thanos.impl.ThanosService;
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.PayStandIn;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Random;

public final class RocketCn {
    private static final String TAG = "gsdk.RocketCn";
    private static final RocketCn INSTANCE = new RocketCn();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized = false;
    private Application pushStarted;
    private static final String CHANNEL_PAY = "com.bytedance.ttgame.channel.adapter.qmfpay.ChannelAdapterPay";
    private IChannelPay channelPay;
    private boolean channelPaying;

    private RocketCn() {
    }

    public static RocketCn getInstance() {
        return INSTANCE;
    }

    public <T> T getComponent(Class<T> api) {
        return ModuleManager.INSTANCE.getService(api);
    }

    private AccountServiceStandIn accounts() {
        return (AccountServiceStandIn) getComponent(IAccountService.class);
    }

    private Context context() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    // ---- start

    public void initAfterAttachBaseContext(Context context) {
        if (ModuleManager.INSTANCE.getAppContext() == null) {
            ModuleManager.INSTANCE.setAppContext(context);
        }
        ((LifecycleServiceStandIn) getComponent(ILifecycleService.class)).attach((Application) context.getApplicationContext());
        // The hot-update engine's context, which its application would set at start.
        com.bytedance.thanos.common.GlobalContext.set((Application) context.getApplicationContext());
        Log.i(TAG, "initAfterAttachBaseContext");
    }

    /**
     * Null modules (a service that the app does not hold) are skipped.
     */
    public void init(Application application, InitCallback callback, IModuleApi... modules) {
        if (!isAgreedPrivacyProtection()) {
            mainHandler.post(() -> callback.onFailed(new GSDKError(-1, "privacy protection is not agreed")));
            return;
        }
        InitResult result = new InitResult();
        result.deviceId = registeredId("gsdk_device_id");
        result.installId = registeredId("gsdk_install_id");
        registerStoreRegion();
        for (IModuleApi module : modules) {
            if (module != null) {
                Log.i(TAG, "init module " + module.getClass().getName());
            }
            if (module instanceof PushService && pushStarted != application) {
                initPush(application, (PushService) module);
            }
        }
        initialized = true;
        // The RN engine module's init, with the SDK's config, as the SDK runs it.
        ((com.bytedance.ttgame.module.rn.RNEngineService) ((com.bytedance.ttgame.module.rn.Proxy__RNEngineService)
                getComponent(com.bytedance.ttgame.module.rn.api.IRNEngineService.class)).getProxy()).onInit(application, config());
        // The hot-update module's init, which the SDK runs at its own (saveSubChannel from the
        // config's "thanos" section).
        IThanosService thanos = getComponent(IThanosService.class);
        if (thanos instanceof Proxy__ThanosService) {
            JSONObject thanosConfig = config().rawConfig.optJSONObject("thanos");
            ((ThanosService) ((Proxy__ThanosService) thanos).getProxy()).init(application, config(),
                    thanosConfig != null && thanosConfig.optBoolean("saveSubChannel"));
        }
        ModuleManager.getService(IThirdAuthorizeService.class, "toutiao").init(application);
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent("GSDK_deviceInfo_update_notification"));
        mainHandler.post(() -> callback.onSuccess(result));
    }

    /**
     * The push module's start, as the SDK runs it: its config, its push channel, then the activity
     * events that it shows the red badge by.
     */
    private void initPush(Application application, PushService push) {
        pushStarted = application;
        push.initOnApplication(application, config());
        push.initPush(application);
        push.startPush(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                push.onActivityResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                push.onActivityPause(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private String registeredId(String key) {
        String id = (String) SpUtil.getSharedPreferences(key, context(), "");
        if (id.isEmpty()) {
            id = String.valueOf(1000000000000L + (new Random().nextLong() & 0xFFFFFFFFFFL));
            SpUtil.setSharedPreferences(key, id, context());
        }
        return id;
    }

    /**
     * The device's store country, which the device's registration answers with: "store_region" of
     * the run's device.json, kept with the source "did" (nothing without it).
     */
    private void registerStoreRegion() {
        String device = RunData.read("device.json");
        try {
            String region = device == null ? "" : new JSONObject(device).optString("store_region");
            if (!region.isEmpty()) {
                SpUtil.setSharedPreferences("store-country-code", region, context());
                SpUtil.setSharedPreferences("store-country-code-src", "did", context());
            }
        } catch (JSONException e) {
            Log.w(TAG, "device.json: " + e);
        }
    }

    public String getDeviceID(Application application) {
        return (String) SpUtil.getSharedPreferences("gsdk_device_id", application, "");
    }

    public String getInstallID(Application application) {
        return (String) SpUtil.getSharedPreferences("gsdk_install_id", application, "");
    }

    public void fetchDeviceInfo(long timeout, GSDKDeviceInfoUpdateCallback callback) {
        String deviceId = (String) SpUtil.getSharedPreferences("gsdk_device_id", context(), "");
        if (!initialized || deviceId.isEmpty()) {
            callback.onFail(-2, "the device is not registered: the SDK is not initialized");
            return;
        }
        callback.onSuccess(deviceId, (String) SpUtil.getSharedPreferences("gsdk_install_id", context(), ""));
    }

    public String getOaid(Application application) {
        return DeviceIdentifier.getOAID(application);
    }

    // ---- privacy

    private IPrivacyService privacy() {
        return getComponent(IPrivacyService.class);
    }

    public boolean isAgreedPrivacyProtection() {
        return privacy().isAgreedPrivacyProtection();
    }

    public void privacyProtection(Activity activity, ICallback<Boolean> callback) {
        privacy().privacyProtection(activity, callback);
    }

    public void privacyProtection(Activity activity, String contentText, ICallback<Boolean> callback) {
        privacy().privacyProtection(activity, contentText, callback);
    }

    private SdkConfig config() {
        return getComponent(IMainInternalService.class).getSdkConfig();
    }

    /**
     * Shows the agreements on the consent screen.
     */
    public void openProtocolPanel(Activity activity) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra(PrivacyService.CONTENTTEXT, config().userAgreementUrl + "\n" + config().privacyPolicyUrl);
        activity.startActivity(intent);
    }

    public void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback) {
        ProtocolAddressData data = new ProtocolAddressData();
        data.userAgreementUrl = config().userAgreementUrl;
        data.privacyPolicyUrl = config().privacyPolicyUrl;
        if (TextUtils.isEmpty(data.userAgreementUrl) || TextUtils.isEmpty(data.privacyPolicyUrl)) {
            callback.onFailed(data);
        } else {
            callback.onSuccess(data);
        }
    }

    // ---- account

    public boolean isLogin() {
        return accounts().isLogin();
    }

    public boolean isCanAutoLoginNoUI() {
        return accounts().canAutoLogin();
    }

    public boolean isFirstLogin() {
        return accounts().isFirstLogin();
    }

    public void authLogin(Activity activity, int loginType, IAccountCallback<UserInfoResult> callback) {
        accounts().authLogin(activity, loginType, callback);
    }

    public void loginWithAuthCode(Activity activity, int channelType, String code, IAccountCallback<UserInfoResult> callback) {
        accounts().loginWithAuthCode(channelType, code, callback);
    }

    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        accounts().logout(callback);
    }

    /**
     * The user center without its panel: the user logs out there.
     */
    public void openUserCenter(Activity activity, IAccountCallback<UserInfoResult> callback) {
        accounts().openUserCenter(true, callback);
    }

    /**
     * The user center without its panel: it reports the account's real-name info. Returns 0, as
     * for a panel that opened.
     */
    public int openUserCenter(Activity activity, boolean v2, IAccountCallback<UserInfoResult> callback) {
        accounts().openUserCenter(false, callback);
        return 0;
    }

    public int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> callback) {
        accounts().bindMobile(callback);
        return 0;
    }

    public void releaseGuest(ICallback<ReleaseResult> callback) {
        accounts().releaseGuest(callback);
    }

    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener) {
        accounts().setStatusListener(listener);
    }

    /**
     * No exit dialog of the SDK's own: the game shows its own.
     */
    public void exit(Activity activity, IExitCallback callback) {
        callback.noExitDialog();
    }

    // ---- activity events and role reports

    private void log(String message) {
        getComponent(ILogService.class).log(ILogService.LogLevel.ProcessInfo, message);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent " + activity.getClass().getName() + " " + intent.getData());
    }

    public void onRestart(Activity activity) {
        log("onRestart " + activity.getClass().getName());
    }

    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + activity.getClass().getName() + " " + requestCode + " " + resultCode);
        getComponent(ILinkService.class).onActivityResult(requestCode, resultCode, data);
        accounts().onActivityResult(requestCode, resultCode, data);
        if (channelPaying) {
            channelPay.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    private void roleEvent(String event, CpUploadInfo info) {
        getComponent(IRocketCnApi.class).onEvent(event, info.toJson());
    }

    public void createNewRole(Activity activity, CpUploadInfo info) {
        roleEvent("create_role", info);
    }

    public void roleLevelUp(Activity activity, CpUploadInfo info) {
        roleEvent("role_level_up", info);
    }

    public void enterGame(Activity activity, CpUploadInfo info) {
        roleEvent("enter_game", info);
    }

    public void roleExit(Activity activity, CpUploadInfo info) {
        roleEvent("role_exit", info);
    }

    /**
     * The channel's general action: the agreements screen over the Activity under "activity"; the
     * "code" goes to the log.
     */
    public void channelGeneralAction(JSONObject params) {
        Object activity = params.opt("activity");
        log("channelGeneralAction code " + params.opt("code"));
        if (activity instanceof Activity) {
            openProtocolPanel((Activity) activity);
        } else {
            Log.w(TAG, "channelGeneralAction: no activity");
        }
    }

    // ---- pay

    /**
     * A signed-in order with a pay mode goes to the pay channel: the QMF channel's adapter, loaded by
     * class name and set up once, as the SDK's channel framework does; its one answer per pay is the
     * order's. Other orders go to the SDK's billing.
     */
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        if (payInfo.getPayMode() == 0 || !isLogin()) {
            PayStandIn.pay(isLogin(), payInfo, callback);
            return;
        }
        RocketPayResult result = new RocketPayResult();
        result.productId = payInfo.getProductId();
        try {
            if (channelPay == null) {
                IChannelPay adapter = (IChannelPay) Class.forName(CHANNEL_PAY).getConstructor().newInstance();
                adapter.init(context(), true, null, null);
                channelPay = adapter;
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            result.gsdkError = new GSDKError(PayStandIn.ERROR_BAD_ORDER, "no pay channel for pay mode " + payInfo.getPayMode() + ": " + e);
            callback.onFailed(result);
            return;
        }
        channelPaying = true;
        channelPay.pay(activity, new Gson().toJson(payInfo), payInfo.getProductId(), payInfo.getExtraInfo(), (code, paid) -> {
            channelPaying = false;
            result.orderId = paid == null ? null : paid.orderId;
            if (code == 0) {
                result.gsdkError = new GSDKError(0, "success");
                callback.onSuccess(result);
            } else {
                result.gsdkError = paid == null ? new GSDKError(PayStandIn.ERROR_UNPAID, "the pay channel gave no result")
                        : new GSDKError(paid.channelCode, paid.channelMsg);
                callback.onFailed(result);
            }
        });
    }

    public void queryGoods(Application application, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        PayStandIn.queryGoods(params, callback);
    }

    // ---- switches and diagnostics

    public void setDebug(Application application, boolean enable) {
        SpUtil.setSharedPreferences("gsdk_debug", enable, context());
    }

    public boolean isDebugEnable() {
        return (Boolean) SpUtil.getSharedPreferences("gsdk_debug", context(), false);
    }

    public void setBOEEnable(Application application, boolean enable, String config) {
        SpUtil.setSharedPreferences("gsdk_boe", enable, application);
        SpUtil.setSharedPreferences("gsdk_boe_config", config == null ? "" : config, application);
    }

    public boolean isBOEEnable(Application application) {
        return (Boolean) SpUtil.getSharedPreferences("gsdk_boe", application, false);
    }

    public void setSandboxEnable(Application application, boolean enable) {
        SpUtil.setSharedPreferences("gsdk_sandbox", enable, application);
    }

    public boolean isSandboxEnable(Application application) {
        return (Boolean) SpUtil.getSharedPreferences("gsdk_sandbox", application, false);
    }

    public void setPatchVersion(Activity activity, String version) {
        ((CrashServiceStandIn) getComponent(ICrashService.class)).setPatchVersion(version);
    }

    /**
     * Tells an emulator from the build's fingerprint, model and hardware.
     */
    public void isEmulator(IEmulatorCallback<Boolean> callback) {
        String[][] signs = {
                {"fingerprint", Build.FINGERPRINT, "generic"},
                {"model", Build.MODEL, "Emulator"},
                {"model", Build.MODEL, "Android SDK built for"},
                {"hardware", Build.HARDWARE, "goldfish"},
                {"hardware", Build.HARDWARE, "ranchu"},
        };
        for (String[] sign : signs) {
            if (sign[1] != null && sign[1].contains(sign[2])) {
                callback.onSuccess(true, sign[0]);
                return;
            }
        }
        callback.onSuccess(false, "");
    }

    /**
     * There is no log server: the SDK log lines of the time range go to
     * <files>/gsdk_log_upload/<userId>_<begin>_<end>.log. Reason 0 is success, 1 a bad range,
     * 2 a write failure.
     */
    public void uploadLog(long beginTime, long endTime, String userId, IGLogUploadCallback callback) {
        if (beginTime > endTime) {
            callback.onCallback(false, 1);
            return;
        }
        LogServiceStandIn log = (LogServiceStandIn) getComponent(ILogService.class);
        File dir = new File(context().getFilesDir(), "gsdk_log_upload");
        dir.mkdirs();
        try (Writer out = new FileWriter(new File(dir, userId + "_" + beginTime + "_" + endTime + ".log"))) {
            for (String line : log.linesBetween(beginTime, endTime)) {
                out.write(line + "\n");
            }
        } catch (IOException e) {
            callback.onCallback(false, 2);
            return;
        }
        callback.onCallback(true, 0);
    }
}

/*
 * Gathers environment, device, account and game-session values for a React Native bridge module
 * and hands them over as maps. Most methods bracket their work with begin and end reports tagged
 * with the module name plus the method name. They fill a raw HashMap from ModuleManager services,
 * BRNManager and RNEngineBridgeDiff, then pass it to IRNCallback.onSuccess. The module name is a
 * static field, so all instances share it and it should be set before any call. isEmulator answers
 * asynchronously through the secure service, while getConstants returns its map directly without a
 * callback.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.RNEngineBridgeDiff;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RNEnvironment implements IEnvironmentInterface {

    /**
     * Static, so the last setModuleName call on any instance decides the report tags for all of
     * them; until it is set, string concatenation turns the null into tags such as "null-getEnv".
     */
    private static String MODULE_NAME;

    private static final String IS_EMULATOR = "isEmulator";
    private static final String DID = "did";
    private static final String APP_ID = "aid";
    private static final String ENV = "env";
    private static final String CHANNEL = "channel";
    private static final String EMULATOR_BRAND = "emulatorBrand";
    private static final String GUMIHO_VERSION = "gumiho_version";
    private static final String SDK_VERSION = "sdk_version";
    private static final String SDK_APP_ID = "sdk_app_id";

    @Override
    public void setModuleName(String moduleName) {
        // Writes the shared static field, not per-instance state.
        MODULE_NAME = moduleName;
    }

    private String getName() {
        return MODULE_NAME;
    }

    @Override
    public void getCommonInfo(final IRNCallback callback) {
        // The tag is the module name and the method name joined by a hyphen, and reportEnd below
        // uses the same tag so the two reports pair up.
        BridgeLogUtil.reportBegin(getName() + "-getCommonInfo", "");

        Map map = new HashMap();

        // AppLog common params are collected into a typed map first and then merged. Any key
        // written after the merge, such as did or sdk_version, replaces a value of the same name
        // from the common params.
        Map<String, String> commonParams = new HashMap<>();
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(commonParams, false);
        map.putAll(commonParams);
        map.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());

        map.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        map.put(DID, BRNManager.newInstance().getServerDeviceId());
        // The app id string depends only on the build flavor: the CN flavor yields "1781" and any
        // other yields "1782".
        map.put(SDK_APP_ID, String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));
        // The version source also follows the flavor: CN builds read getSdkVersion and other
        // builds read getGlobalSdkVersion.
        map.put(SDK_VERSION, FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());

        map.put(GUMIHO_VERSION, BRNManager.newInstance().getGumihoVersion());

        map.put("server_id", BRNManager.newInstance().getServerID());
        map.put("role_id", BRNManager.newInstance().getHostRoleID());
        map.put("role_name", BRNManager.newInstance().getRoleName());
        map.put("friend_role_id", BRNManager.newInstance().getHostRoleID());
        map.put("friend_uid", BRNManager.newInstance().getHostOpenID());

        map.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        map.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());

        // The SDK config is looked up twice; when it is null the channel becomes an empty string
        // instead of calling getChannelOp on null.
        map.put(CHANNEL, ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());

        // The same server region value is published under both keys, hostLoaction and
        // serverRegion.
        map.put("hostLoaction", RNEngineBridgeDiff.getServerRegion());
        map.put("serverRegion", RNEngineBridgeDiff.getServerRegion());

        map.put("secretUid", RNEngineBridgeDiff.getAwemeSecPlatformUid());


        // The callback is invoked synchronously before the end report, so every value above is
        // read on the calling thread.
        callback.onSuccess(map);
        BridgeLogUtil.reportEnd(getName() + "-getCommonInfo", "");
    }

    @Override
    public void getCommonParams(final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getCommonParams", "");
        Map map = new HashMap();
        // Here the common params go straight into the result map, so the entries written after
        // this line replace any common param with the same key.
        ModuleManager.INSTANCE.getService(IAppLogService.class).putCommonParams(map,false);
        map.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        map.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        map.put(DID, BRNManager.newInstance().getServerDeviceId());
        map.put(SDK_APP_ID, String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));
        map.put(SDK_VERSION, FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());

        map.put(GUMIHO_VERSION, BRNManager.newInstance().getGumihoVersion());

        String gameId = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getGameId();
        map.put("game_id", gameId);

        // The device store region is read with the application context from ModuleManager, and the
        // user store region without one.
        String storeRegionDevice = ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionDevice(ModuleManager.INSTANCE.getAppContext());
        String storeRegionUser = ModuleManager.INSTANCE.getService(IRNEngineService.class).getStoreRegionUser();
        map.put("store_region_user", storeRegionUser);
        map.put("store_region_device", storeRegionDevice);


        // The callback receives a new HashMap holding the same entries rather than the map built
        // above.
        HashMap hashMap = new HashMap();
        hashMap.putAll(map);

        callback.onSuccess(hashMap);
        BridgeLogUtil.reportEnd(getName() + "-getCommonParams", "");
    }

    @Override
    public void getEnv(final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getEnv", "");
        Map map = new HashMap();
        // The env value comes from the main internal service; hostLocation and serverRegion carry
        // the same region value.
        map.put(ENV, ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
        map.put("hostLocation", RNEngineBridgeDiff.getServerRegion());
        map.put("serverRegion", RNEngineBridgeDiff.getServerRegion());
        callback.onSuccess(map);
        BridgeLogUtil.reportEnd(getName() + "-getEnv", "");
    }

    @Override
    public void getGameRoleAndServer(final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getGameRoleAndServer", "");
        Map map = new HashMap();
        // This gives the same server and role entries that getCommonInfo also includes, without
        // the account fields.
        map.put("server_id", BRNManager.newInstance().getServerID());
        map.put("role_id", BRNManager.newInstance().getHostRoleID());
        map.put("role_name", BRNManager.newInstance().getRoleName());
        callback.onSuccess(map);
        BridgeLogUtil.reportEnd(getName() + "-getGameRoleAndServer", "");
    }

    @Override
    public void getSecretUid(final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getSecretUid", "");
        Map map = new HashMap();
        // This gives only the secret platform uid, under the same key that getCommonInfo uses.
        map.put("secretUid", RNEngineBridgeDiff.getAwemeSecPlatformUid());
        callback.onSuccess(map);
        BridgeLogUtil.reportEnd(getName() + "-getSecretUid", "");
    }


    @Override
    public void getUserInfo(final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getUserInfo", "");
        Map map = new HashMap();
        // The channel falls back to an empty string when no SDK config is available, as in
        // getCommonInfo.
        map.put("access_token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        map.put("sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
        map.put(CHANNEL, ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null ? "" : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());

        callback.onSuccess(map);
        BridgeLogUtil.reportEnd(getName() + "-getUserInfo", "");
    }

    @Override
    public void isEmulator(final IRNCallback callback) {
        // The report tag is "isRealGetModel", not the method name, and it is closed by either
        // reportEnd or reportError depending on the outcome.
        BridgeLogUtil.reportBegin(getName() + "-isRealGetModel", "");

        ISecureService secureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        // Without a secure service the callback receives an error and an error report closes the
        // begin report.
        if (secureService != null) {
            // The result arrives later through the secure service callback, so this method returns
            // before the callback runs.
            secureService.isEmulatorBackUp(new ISecureEmulatorCallback() {
                @Override
                public void OnSuccess(boolean emulator, String brand) {
                    // A null callback is tolerated here, and the report is still closed.
                    if (callback != null) {
                        Map map = new HashMap();
                        // The keys are the literals "isEmulator" and "brand", not the
                        // EMULATOR_BRAND constant used by getConstants.
                        map.put("isEmulator", emulator);
                        map.put("brand", brand);
                        callback.onSuccess(map);
                    }
                    BridgeLogUtil.reportEnd(getName() + "-isRealGetModel", "success");
                }

                @Override
                public void OnFailed(GSDKError gsdkError) {
                    if (callback != null) {
                        // The numeric error code is turned into a string by concatenation, and the
                        // same code and message go to the error report.
                        callback.onError(gsdkError.getCode() + "", gsdkError.getMessage());
                    }
                    BridgeLogUtil.reportError(getName() + "-isRealGetModel", gsdkError.getCode() + "", gsdkError.getMessage());
                }
            });
        } else {
            if (callback != null) {
                callback.onError("0", "failed");
            }
            BridgeLogUtil.reportError(getName() + "-isRealGetModel", "0", "failed");
        }

    }

    @Override
    public void isLogin(final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-isLogin", "");
        Map map = new HashMap();
        // The user counts as logged in only when the unique id is non-empty; both null and "" give
        // false, because TextUtils.isEmpty treats them alike.
        map.put("is_login", !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId()));
        callback.onSuccess(map);
        BridgeLogUtil.reportEnd(getName() + "-isLogin", "");

    }

    @Override
    public void showDebugOption(Activity currentActivity, ReactApplicationContext reactContext, final IRNCallback callback) {
        BridgeLogUtil.reportBegin(getName() + "-showDebugOption", "");
        // Both a React context and an activity are needed; if either is missing the callback gets
        // the error "0", "failed".
        if (reactContext != null && currentActivity != null) {
            final CatalystInstance catalystInstance = reactContext.getCatalystInstance();
            if (catalystInstance != null) {
                // The debug menu is posted to the UI thread, and success is reported right away
                // with an empty map without waiting for the menu to appear.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        catalystInstance.showDebugOption();
                    }
                });
                callback.onSuccess(new HashMap());
            } else {
                callback.onError("0", "failed");
            }
        } else {
            callback.onError("0", "failed");
        }
        // The end report runs on every branch, so begin and end stay paired even when an error is
        // returned.
        BridgeLogUtil.reportEnd(getName() + "-showDebugOption", "");
    }


    @Override
    public Map getConstants() {
        // The map is built synchronously on each call and returned directly instead of being
        // passed to a callback.
        Map map = new HashMap();
        map.put(IS_EMULATOR, RNEngineService.getIsEmulator(BRNManager.newInstance().getApplicatonContext()));
        String temp = RNEngineService.getEmulatorBrand();
        // A null emulator brand is stored as an empty string.
        map.put(EMULATOR_BRAND, temp == null ? "" : temp);
        map.put(GUMIHO_VERSION, BRNManager.newInstance().getGumihoVersion());
        // Unlike the callback methods, the SDK version here comes from BRNManager, whatever the
        // flavor.
        map.put(SDK_VERSION, BRNManager.newInstance().getSDKVersion());
        map.put(SDK_APP_ID,  String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782));
        map.put(DID, BRNManager.newInstance().getServerDeviceId());
        map.put("env", ModuleManager.INSTANCE.getService(IMainInternalService.class).getEnv());
        // Same null-safe channel lookup as above, with the condition written the other way round.
        map.put(CHANNEL, ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null ? ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp() : "");
        map.put(APP_ID, BRNManager.newInstance().getAppID());
        return map;
    }
}

/*
 * Implements IThanosService by forwarding each call to the ThanosV2 and ThanosCommonApi upgrade
 * library and converting between the SDK's wrapper types and the library's own types. Two static
 * fields, isInit and applicationContext, are shared by every path. init sets them, while the query
 * and start methods check isInit and, when it is false, rebuild appId, channel and device id from
 * SdkConfig, the tt_game cache or fetchDeviceInfo before calling thanosInitV2. The custom-rule
 * flow runs queryForOwnRule, then downloadAndHotUpdateInstallForOwnRule on a chosen package. Each
 * public method first defers to PatchProxy, and each except init records its entry with
 * moduleApiMonitor.
 */
package com.bytedance.ttgame.module.thanos.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.thanos.common.GlobalContext;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.ui.dialog.DialogClickListener;
import com.bytedance.thanos.ui.dialog.DialogManager;
import com.bytedance.thanos.v2.ThanosV2;
import com.bytedance.thanos.v2.api.IDefaultUIUpgradeListener;
import com.bytedance.thanos.v2.callback.DefaultUIThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.callback.DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess;
import com.bytedance.thanos.v2.callback.ProgressListener;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.info.CustomPreDownloadUpgradeInfo;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.util.ThanosCommonApi;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper;
import com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback;
import com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.IThanosStatusListener;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2;
import com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener;
import com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.bytedance.ttgame.module.thanos.impl.v2.OuterThanosTaskLifecycleCallbacks;
import com.bytedance.ttgame.module.thanos.impl.v2.OuterThanosTaskLifecycleCallbacksV2;
import com.bytedance.ttgame.module.thanos.impl.v2.OuterThanosTaskLifecycleCallbacksV3;
import com.bytedance.ttgame.module.thanos.impl.v2.StorageUtils;
import com.bytedance.ttgame.module.thanos.impl.v2.ThanosLogUtil;
import com.bytedance.ttgame.module.thanos.impl.v2.ThanosV2Helper;
import com.bytedance.ttgame.module.thanos.impl.v2.model.ThanosLogInfo;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.thanos.DEFAULT.UpdateCheckManager;
import gsdk.impl.thanos.DEFAULT.UpdateCheckResult;
import gsdk.impl.thanos.DEFAULT.DownloadListenerAdapter;
import gsdk.impl.thanos.DEFAULT.PlayerManager;
import gsdk.impl.thanos.DEFAULT.UpdateCheckListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 仅提供方法帮助调用对应的Thanos实现
 */
public class ThanosService implements IThanosService {

    /**
     * Log tag for almost every log call in this class, including the Timber error in
     * queryForOwnRule. trySaveInfoForSubProcess is the exception and logs under its own
     * "gsdk_init" tag.
     */
    public static final String TAG = "gsdk_thanos";
    /**
     * Name of the ICacheService store that holds device_id, appId and channel_op. The main process
     * writes these keys in trySaveInfoForSubProcess. Every lazy-init path, and init outside the
     * main process, reads them back whenever SdkConfig lacks a value.
     */
    private static final String thanosrepoName = "tt_game";
    private IThanosStatusListener mIThanosStatusListener;
    /**
     * Static, so it is shared by all instances in the process. Only init and the lazy branch of
     * queryForOwnRule set it to true, each right after thanosInitV2, and nothing here resets it.
     * The start methods read it to decide whether to initialize before starting a task; their own
     * lazy paths leave it unchanged, so the next call makes the same decision again.
     */
    private static boolean isInit = false;
    /**
     * Set by init to the given Application, or to GlobalContext.context when that is null.
     * invokeQueryForOwnRule and its listener refill it from GlobalContext.context whenever it is
     * still null before each use, because queryForOwnRule can run before init.
     */
    private static Context applicationContext;
    /**
     * Passed to every PatchProxy.proxy call in this class. When proxy returns a non-null result, a
     * void method returns at once and a value method returns the cast result, so nothing below
     * that check runs. Each anonymous class declares its own field of this type for its own
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each onApiEnter call passes the module key, the interface name, this class name, the method
     * name, the parameter type names and the return type name. These literal arrays mirror each
     * method's signature, so they have to be edited by hand whenever a signature changes.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Device id given to thanosInitV2 when no real one is available. That happens in each
     * fetchDeviceInfo onFail callback, and in thanosStartV2WithCustomUI whenever getDeviceId
     * returns null or empty.
     */
    private static final String defaultDeviceId = "88888";

    /**
     * Resolves appId, channel and device id, then initializes the library only if both appId and
     * channel are non-null. appId and channel come from SdkConfig first and from the tt_game cache
     * second. In the main process the device id comes from IMainInternalService, falling back to
     * the cache; other processes read only the cache. On success isInit becomes true. Otherwise
     * only log lines are written, and later API calls take their lazy-init paths.
     */
    public void init(Application application, SdkConfig sdkConfig, boolean saveSubChannel) {
        // Booleans are boxed as a Byte of 1 or 0 in the proxy argument array. Every boolean
        // parameter in this class follows the same pattern, so it has to be kept when parameters
        // change.
        if (PatchProxy.proxy(new Object[]{application, sdkConfig, new Byte(saveSubChannel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f2105a82eaaab948cadd890b6135743b") != null) {
            return;
        }
        applicationContext = application == null ? GlobalContext.context : application;
        // sdkConfig is dereferenced here with no null check, so callers must pass a non-null
        // config.
        Log.i(TAG, "init thanos, sdkConfig.appId = " + sdkConfig.appId);
        final ICacheService iCacheService =
                ModuleManager.INSTANCE.getService(ICacheService.class);
        boolean isSandboxEnv = iCacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false);
        String appId = sdkConfig.appId;
        String channel = null;
        String deviceId = null;
        // Only a null appId falls back to the cache. An empty appId from SdkConfig is kept and
        // still counts as present in the check below.
        if (sdkConfig.appId == null) {
            appId = iCacheService.getString(thanosrepoName, "appId", null);
        }
        // In the main process the live id from IMainInternalService wins, and the cached id is
        // used only when that one is null or empty. The main process then refreshes the cache, so
        // other processes, which take the else branch and read only the cache, see the same
        // values.
        if (ProcessUtils.isInMainProcess(applicationContext)) {
            if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId())) {
                deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            } else {
                deviceId = iCacheService.getString(thanosrepoName, "device_id", null);
            }
            // Runs even when deviceId is null or empty. In that case trySaveInfoForSubProcess
            // skips the device id but may still store appId and channel_op.
            trySaveInfoForSubProcess(applicationContext, sdkConfig, deviceId);
        } else {
            deviceId = iCacheService.getString(thanosrepoName, "device_id", null);
        }
        // getChannelOp() is known to be null here, so using it as the default means a missing
        // cache entry yields null. That null then blocks initialization below.
        if (sdkConfig.getChannelOp() == null) {
            channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
        } else {
            channel = sdkConfig.getChannelOp();
        }

        // deviceId can still be null at this point. thanosInitV2 turns a null id into an empty
        // string, so only appId and channel decide whether initialization happens.
        if (appId != null && channel != null) {
            Log.i(TAG, "real start init thanos");
            // A null or empty updateChannel is normalized to an empty string before it reaches the
            // library config. For example, an updateChannel of null and of "" give the same
            // config.
            thanosInitV2(deviceId, appId, channel, TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel, saveSubChannel);
            Log.i(TAG, "real end init thanos");
            isInit = true;
        } else {
            // Logs which required value was missing. When both are null, only the appId message is
            // written, because the checks stop at the first match.
            if (appId == null) {
                Log.i(TAG, "appId is null");
            } else if (channel == null) {
                Log.i(TAG, "channel is null");
            } else if (deviceId == null) {
                Log.i(TAG, "device_id is null");
            }
            Log.i(TAG, "appId或channel为空指针，不可初始化thanos");
        }

    }

    /**
     * Asks for the custom update rule and reports the answer through ruleRequestCallback. If init
     * has not succeeded, it first resolves the config from IMainInternalService's SdkConfig and
     * the cache, initializes, sets isInit and then queries. If appId or channel is still null on
     * that path, it logs an error and returns without ever calling ruleRequestCallback, so callers
     * cannot rely on getting a callback.
     */
    @Override
    public void queryForOwnRule(IRuleRequestCallback ruleRequestCallback) {
        if (PatchProxy.proxy(new Object[]{ruleRequestCallback}, this, changeQuickRedirect, false, "b396fff57e799a7a4bf701be347ba074") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.IRuleRequestCallback"}, "void");
        if (!isInit) {
            Log.i(TAG, "initAdvance delay, try init here");
            //如果还没初始化的话，进行初始化
            String appId = null;
            String channel = null;
            String deviceId = null;
            boolean isSandboxEnv;
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            // Unlike init, this path reads the device id from the "applog_stats" store, with an
            // empty-string default when the key is absent.
            deviceId = iCacheService.getString("applog_stats", "device_id", "");
            isSandboxEnv = iCacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false);
            // getSdkConfig() is called and null-checked here. When there is no config or its appId
            // is null, appId falls back to the tt_game cache written by trySaveInfoForSubProcess.
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId != null) {
                appId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
            } else {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            }

            // When getSdkConfig() returns null, channel stays null even if a channel is cached, so
            // initialization below is skipped and the method only logs. updateChannel also stays
            // empty in that case.
            SdkConfig tempConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String updateChannel = "";
            if (tempConfig != null) {
                if (tempConfig.getChannelOp() != null) {
                    channel = tempConfig.getChannelOp();
                } else {
                    channel = iCacheService.getString(thanosrepoName, "channel_op", null);
                }

                if (!TextUtils.isEmpty(tempConfig.updateChannel)) {
                    updateChannel = tempConfig.updateChannel;
                }
            }

            if (appId != null && channel != null) {
                boolean isSaveSubChannel = false;
                // Any failure in this chain is caught and leaves the option false. That covers a
                // null config, null rawConfig, no "thanos" object, or a missing or non-boolean
                // "saveSubChannel" key.
                try {
                    isSaveSubChannel = ModuleManager.INSTANCE.getService(IMainInternalService.class)
                            .getSdkConfig().rawConfig
                            .optJSONObject("thanos")
                            .getBoolean("saveSubChannel");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "saveSubChannel option is " + isSaveSubChannel);
                thanosInitV2(deviceId, appId, channel, updateChannel, isSaveSubChannel);
                // isInit is set before the query runs, so later calls to any start method take
                // their already-initialized branch.
                isInit = true;
                Log.i(TAG, "initAdvance delay, start invokeQueryForOwnRule");
                invokeQueryForOwnRule(ruleRequestCallback);
            } else {
                Timber.tag(TAG).e("appId或channel为空指针，不可初始化thanos");
            }
            // The early return keeps the query from running twice, because invokeQueryForOwnRule
            // was already called inside the success branch. When initialization was skipped, it
            // also stops the query from running with no library config.
            return;
        }
        invokeQueryForOwnRule(ruleRequestCallback);

    }

    /**
     * Gathers the current and base version codes, names and apk identities, plus channel and
     * appId, and passes them to UpdateCheckManager.checkCustomRule. The answer arrives in the
     * anonymous UpdateCheckListener. Each of its outcomes calls ruleRequestCallback once, then
     * sends a check-end record through ThanosLogUtil. If no context can be found, nothing is
     * requested and no callback is made.
     */
    private void invokeQueryForOwnRule(IRuleRequestCallback ruleRequestCallback) {
        if (PatchProxy.proxy(new Object[]{ruleRequestCallback}, this, changeQuickRedirect, false, "76cfab9ec693f4d752b21e6882eb0d54") != null) {
            return;
        }
        final ICacheService iCacheService =
                ModuleManager.INSTANCE.getService(ICacheService.class);
        boolean boeflag = iCacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false);
        boolean isSandboxEnv = iCacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false);
        // These values come through the IThanosService registered in ModuleManager, not through
        // this instance directly. When that service is this class, each code getter yields -1 and
        // each string getter yields null if no apk info is available, and those values are passed
        // on unchanged.
        int versionCode = ModuleManager.INSTANCE.getService(IThanosService.class).getCurrentVersionCodeV2();
        int baseVersionCode = ModuleManager.INSTANCE.getService(IThanosService.class).getBaseVersionCodeV2();
        String versionName = ModuleManager.INSTANCE.getService(IThanosService.class).getCurrentVersionNameV2();
        String baseVersionName = ModuleManager.INSTANCE.getService(IThanosService.class).getBaseVersionNameV2();
        String apkIdentity = ModuleManager.INSTANCE.getService(IThanosService.class).getCurrentApkIdentityV2();
        String baseApkIdentity = ModuleManager.INSTANCE.getService(IThanosService.class).getBaseApkIdentityV2();
        // getSdkConfig() must be non-null here because it is dereferenced at once. appId and
        // channel use the same fallbacks as init, but a null result is not rejected and goes into
        // checkCustomRule as it is.
        final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        String channel = null;
        if (sdkConfig.getChannelOp() == null) {
            channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
        } else {
            channel = sdkConfig.getChannelOp();
        }
        String appId = sdkConfig.appId;
        if (sdkConfig.appId == null) {
            appId = iCacheService.getString(thanosrepoName, "appId", null);
        }
        // Refilled here because queryForOwnRule can be the first entry point, before init has set
        // the field.
        if (applicationContext == null) {
            applicationContext = GlobalContext.context;
        }
        if (applicationContext != null) {
            //自定义规则
            final long checkStartTime = SystemClock.uptimeMillis();
            UpdateCheckManager.getInstance().checkCustomRule(
                    applicationContext,
                    channel,
                    appId,
                    versionCode,
                    baseVersionCode,
                    versionName,
                    baseVersionName,
                    apkIdentity,
                    baseApkIdentity,
                    new UpdateCheckListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void needUpgrade(UpdateCheckResult.Rule rule) {
                            if (PatchProxy.proxy(new Object[]{rule}, this, changeQuickRedirect, false, "fc1940538c461cc2aa8213f73fadc85f") != null) {
                                return;
                            }
                            if (rule.upgradeType == 1) {
                                // oldVersionCode is the base version code and newVersionCode is
                                // the current one. Both come from the running apk info, not from
                                // the rule.
                                int oldVersionCode = ThanosCommonApi.getCurrentApkInfo().baseVersionCode;
                                int newVersionCode = ThanosCommonApi.getCurrentApkInfo().versionCode;
                                // Stored in static ThanosV2Helper state.
                                // downloadAndHotUpdateInstallForOwnRule reads it when it builds
                                // its HandleSingleUpgradeInfoTask, so this assignment must happen
                                // before that call. Only type 1 updates it.
                                ThanosV2Helper.needUploadEntryInfo = rule.needUploadEntryInfo;
                                UpgradeInfoWrapper upgradeInfoWrapper = ThanosV2Helper.convertUpgradeInfoWrapper(rule);
                                // The already-downloaded length is a long cast to int before being
                                // attached to each package. A length above Integer.MAX_VALUE,
                                // about 2 GiB, would wrap to a negative number.
                                int downloadedLength = (int) ThanosCommonApi.getAlreadyDownloadedLength(ThanosV2Helper.convertToRealUpgradeInfo(upgradeInfoWrapper));
                                List<ThanosPackageInfo> packageInfoList =
                                        ThanosV2Helper.convertToThanosPackageInfoList(upgradeInfoWrapper, downloadedLength);
                                // The callback runs before the log is sent, so the logged duration
                                // includes the time spent inside onSuccess.
                                ruleRequestCallback.onSuccess(oldVersionCode, newVersionCode, packageInfoList);
                                // report start
                                ThanosLogInfo logInfo = new ThanosLogInfo();
                                // Worked example: a start of 10000 ms and a current uptime of
                                // 10350 ms give a duration of 350. Uptime does not include deep
                                // sleep, so a device that sleeps during the check reports less
                                // than the wall-clock time.
                                long startReportTime = checkStartTime;
                                logInfo.url = rule.url;
                                //report end
                                logInfo.isSuccess = 1;
                                // Both isSuccess and updateCheckResult are 1 here. The
                                // unNeedUpgrade path keeps isSuccess 1 but sets updateCheckResult
                                // 0, which is what tells the two records apart.
                                logInfo.updateCheckResult = 1;
                                logInfo.duration = (int) (SystemClock.uptimeMillis() - startReportTime);
                                logInfo.upgrageType = rule.upgradeType;
                                logInfo.maxVersion = rule.maxVersion;
                                logInfo.minVersion = rule.minVersion;
                                ThanosLogUtil.sendCheckEnd(logInfo);
                            } else if (rule.upgradeType == 2) {
                                int oldVersionCode = ThanosCommonApi.getCurrentApkInfo().baseVersionCode;
                                int newVersionCode = ThanosCommonApi.getCurrentApkInfo().versionCode;
                                List<ThanosPackageInfo> packageInfoList =
                                        new ArrayList<>();
                                packageInfoList.add(ThanosV2Helper.mockThanosPackageInfo(rule, 3));
                                ruleRequestCallback.onSuccess(oldVersionCode, newVersionCode, packageInfoList);
                                // report start
                                ThanosLogInfo logInfo = new ThanosLogInfo();
                                long startReportTime = checkStartTime;
                                logInfo.url = rule.url;
                                //report end
                                logInfo.isSuccess = 1;
                                logInfo.updateCheckResult = 1;
                                logInfo.duration = (int) (SystemClock.uptimeMillis() - startReportTime);
                                logInfo.upgrageType = rule.upgradeType;
                                logInfo.maxVersion = rule.maxVersion;
                                logInfo.minVersion = rule.minVersion;
                                ThanosLogUtil.sendCheckEnd(logInfo);
                                // Refilled because the listener can fire long after the request
                                // started. killHunterProcess needs a context.
                                if (applicationContext == null) {
                                    applicationContext = GlobalContext.context;
                                }
                                // Called on ThanosCommonApi directly, so no API entry is recorded.
                                // The no-upgrade and failure paths call this class's
                                // killHunterProcess instead, which records one.
                                ThanosCommonApi.killHunterProcess(applicationContext);
                            } else if (rule.upgradeType == 3) {
                                int oldVersionCode = ThanosCommonApi.getCurrentApkInfo().baseVersionCode;
                                int newVersionCode = ThanosCommonApi.getCurrentApkInfo().versionCode;
                                List<ThanosPackageInfo> packageInfoList =
                                        new ArrayList<>();
                                packageInfoList.add(ThanosV2Helper.mockThanosPackageInfo(rule, 4));
                                ruleRequestCallback.onSuccess(oldVersionCode, newVersionCode, packageInfoList);
                                // report start
                                ThanosLogInfo logInfo = new ThanosLogInfo();
                                long startReportTime = checkStartTime;
                                logInfo.url = rule.url;
                                //report end
                                logInfo.isSuccess = 1;
                                logInfo.updateCheckResult = 1;
                                logInfo.duration = (int) (SystemClock.uptimeMillis() - startReportTime);
                                logInfo.upgrageType = rule.upgradeType;
                                logInfo.maxVersion = rule.maxVersion;
                                logInfo.minVersion = rule.minVersion;
                                ThanosLogUtil.sendCheckEnd(logInfo);
                                if (applicationContext == null) {
                                    applicationContext = GlobalContext.context;
                                }
                                ThanosCommonApi.killHunterProcess(applicationContext);
                            } else {
                                String msg = "请求自定义规则失败，如果已配置自定义规则，请联系中台技术BP解决。";
                                ruleRequestCallback.onFiled(
                                        new GSDKError(-310200, msg, -4, "自定义规则请求未知类型错误")
                                );
                                // report start
                                ThanosLogInfo logInfo = new ThanosLogInfo();
                                long startReportTime = checkStartTime;
                                logInfo.url = rule.url;
                                //report end
                                logInfo.isSuccess = 0;
                                // Both flags are 0 on this path, and errorCode and errorMsg repeat
                                // what ruleRequestCallback received.
                                logInfo.updateCheckResult = 0;
                                logInfo.duration = (int) (SystemClock.uptimeMillis() - startReportTime);
                                logInfo.upgrageType = rule.upgradeType;
                                logInfo.errorCode = -310200;
                                logInfo.errorMsg = msg;
                                ThanosLogUtil.sendCheckEnd(logInfo);
                            }
                        }

                        @Override
                        public void unNeedUpgrade() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53f53e064bb1be3407e4bb3af49d416b") != null) {
                                return;
                            }
                            ruleRequestCallback.onFiled(
                                    new GSDKError(-380002, "not need upgrade")
                            );
                            // report start
                            ThanosLogInfo logInfo = new ThanosLogInfo();
                            long startReportTime = checkStartTime;
                            //report end
                            logInfo.isSuccess = 1;
                            // updateCheckResult 0 with isSuccess 1 marks a completed check that
                            // found no upgrade.
                            logInfo.updateCheckResult = 0;
                            logInfo.duration = (int) (SystemClock.uptimeMillis() - startReportTime);
                            ThanosLogUtil.sendCheckEnd(logInfo);
                            if (applicationContext == null) {
                                applicationContext = GlobalContext.context;
                            }
                            // Resolves to the enclosing ThanosService.killHunterProcess, so this
                            // kill is recorded by moduleApiMonitor. The upgrade branches above
                            // call ThanosCommonApi directly instead.
                            killHunterProcess(applicationContext);
                        }

                        @Override
                        public void requestFailed(int errorCode, String errorMsg, int retryCount) {
                            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg, new Integer(retryCount)}, this, changeQuickRedirect, false, "15da324415ee1d9a3add961f4e61e84a") != null) {
                                return;
                            }
                            if (applicationContext == null) {
                                applicationContext = GlobalContext.context;
                            }
                            // Without any context the net-state check cannot run, so the else
                            // branch always uses the generic 4096 conversion.
                            if (applicationContext != null) {
                                //断网特殊判断
                                if (ModuleManager.INSTANCE.getService(IRocketCnApi.class).getCurrentNetState(applicationContext) == -1 || ModuleManager.INSTANCE.getService(IRocketCnApi.class).getCurrentNetState(applicationContext) == 0) {
                                    GSDKError otherError = new GSDKError(-380003, "upgrade request error", -2, errorMsg);
                                    ruleRequestCallback.onFiled(otherError);
                                } else {
                                    ruleRequestCallback.onFiled(
                                            ThanosV2Helper.convertOwnRuleUpdateProcessErrorMsg(4096, "网络请求失败", errorCode, errorMsg)
                                    );
                                }
                            } else {
                                ruleRequestCallback.onFiled(
                                        ThanosV2Helper.convertOwnRuleUpdateProcessErrorMsg(4096, "网络请求失败", errorCode, errorMsg)
                                );
                            }
                            // report start
                            ThanosLogInfo logInfo = new ThanosLogInfo();
                            long startReportTime = checkStartTime;
                            //report end
                            logInfo.isSuccess = 0;
                            logInfo.updateCheckResult = 0;
                            logInfo.duration = (int) (SystemClock.uptimeMillis() - startReportTime);
                            logInfo.errorCode = errorCode;
                            logInfo.errorMsg = errorMsg;
                            // errorCount takes the retry count given to requestFailed. For
                            // example, a request that failed after 3 retries logs errorCount 3.
                            logInfo.errorCount = retryCount;
                            ThanosLogUtil.sendCheckEnd(logInfo);
                            if (applicationContext == null) {
                                applicationContext = GlobalContext.context;
                            }
                            killHunterProcess(applicationContext);
                        }
                    }
            );
        }
    }


    /**
     * Acts on one package taken from queryForOwnRule's list. A null package fails at once with
     * -310201 and sub code 8208. updateType 3 and 4 only open a link in the given activity. Any
     * other type starts a HandleSingleUpgradeInfoTask, whose lifecycle callbacks forward download,
     * unzip and hot-update progress, selected stop errors, and readiness for overwrite install to
     * callback.
     */
    @Override
    public void downloadAndHotUpdateInstallForOwnRule(Activity activity, boolean onlyWifi, boolean forceUpdate,
                                                      ThanosPackageInfo info, IDownloadAndInstallCallback callback, boolean startInSubProcess) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(onlyWifi ? (byte) 1 : (byte) 0), new Byte(forceUpdate ? (byte) 1 : (byte) 0), info, callback, new Byte(startInSubProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "81523246f7edd48b43c40333322758ab") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule", new String[]{"android.app.Activity", "boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo", "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback", "boolean"}, "void");
        // callback must be non-null on this path and on the task path. The two link-opening
        // branches never touch it, so they report neither success nor failure.
        if (info == null) {
            callback.onFailed(
                    new GSDKError(-310201, "调用下载安装请求接口失败，请收集日志并联系中台技术BP", 8208, "未选择更新包")
            );
        } else if (info.updateType == 3) {// 打开更新链接，失败时改用首个备用链接
            // tryOpenUrl reports success as a boolean. Only on false is the first backup URL
            // tried, and only when backupUrls is non-empty and its first entry is not empty. Later
            // backup entries are never tried. backupUrls must be non-null whenever the first
            // attempt fails.
            boolean result = PlayerManager.tryOpenUrl(activity, info.url);
            if (!result && !info.backupUrls.isEmpty() && !TextUtils.isEmpty(info.backupUrls.get(0))) {
                PlayerManager.openUrl(activity, info.backupUrls.get(0));
            }
        } else if (info.updateType == 4) {// 直接打开更新链接
            // Type 4 has no fallback. openUrl's result is not checked, and backupUrls is ignored.
            PlayerManager.openUrl(activity, info.url);
        } else { //hunter更新包
            // downloadType is written into the caller's ThanosPackageInfo, so the change remains
            // on that object after this call returns. HotUpdate follows forceUpdate.
            // OverWriteInstall is always forced. Every other type keeps the downloadType it
            // arrived with.
            if (info.updateType == ThanosV2Helper.UpdateType.HotUpdate) { //热更补丁下载
                if (forceUpdate) {
                    info.downloadType = ThanosV2Helper.DownloadType.ForceUpdate;
                } else {
                    info.downloadType = ThanosV2Helper.DownloadType.PreDownload;
                }
            } else if (info.updateType == ThanosV2Helper.UpdateType.OverWriteInstall) {
                info.downloadType = ThanosV2Helper.DownloadType.ForceUpdate;
            }

            // version_name is the only custom request parameter. Its value is null when
            // ThanosCommonApi has no current apk info.
            final HashMap<String, String> customRequestParams = new HashMap<>();
            customRequestParams.put("version_name", getCurrentVersionNameV2());

            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            // These two cached flags from the shared_prefs_doraemon store set useBoeService and
            // useSandBoxService on the task built below.
            boolean isBoeEnv = iCacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false);
            boolean isSandboxEnv = iCacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false);
            // getSdkConfig() and its rawConfig must be non-null. A missing "thanos" object only
            // turns test mode off.
            JSONObject thanosConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
                    .rawConfig
                    .optJSONObject("thanos");
            // optBoolean falls back to false when "testMode" is absent or cannot be read as a
            // boolean. A string value of "true" still counts as true.
            boolean inTestMode = thanosConfig != null && thanosConfig.optBoolean("testMode", false);
            // The package goes through two conversions: parseFromHunterPackage builds an
            // UpgradeInfoWrapper, and convertToRealUpgradeInfo turns that wrapper into the
            // library's type. The conversion runs after downloadType was set above.
            // executeInSubProcess follows startInSubProcess here, while the overload without an
            // Activity always passes true.
            HandleSingleUpgradeInfoTask handleSingleUpgradeInfoTask = new HandleSingleUpgradeInfoTask.Builder()
                    .executeInSubProcess(startInSubProcess)
                    .singleUpgradeInfo(ThanosV2Helper.convertToRealUpgradeInfo(UpgradeInfoWrapper.parseFromHunterPackage(info)))
                    .needUploadEntryInfo(ThanosV2Helper.needUploadEntryInfo)
                    .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
                    .customRequestParams(customRequestParams)
                    .useBoeService(isBoeEnv)
                    .useSandBoxService(isSandboxEnv)
                    .inTestMode(inTestMode)
                    .build();
            // ThanosV2 drives the task through this callback object. Each onPrepare step answers
            // through its InteractiveController, and the answer is always to continue, except when
            // onlyWifi is set and the network is not Wi-Fi. The callbacks capture callback,
            // onlyWifi and this service, so all three must stay usable for the whole run.
            ThanosV2.start(handleSingleUpgradeInfoTask, new ThanosTaskLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Stop errorType 8195, 8196, 8197, 8201 or 8204, or a low-storage error before
                // update, becomes callback.onFailed. 8199 and 8200 are reported as hot-update
                // progress 100 instead of failures. Any other stop type produces no callback from
                // this method.
                @Override
                public void onTaskStop(int errorType, String errorMsg, int subErrorType, String subErrorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorType), errorMsg, new Integer(subErrorType), subErrorMsg}, this, changeQuickRedirect, false, "5588cb7de23c1c1bbdad2871fbf0ad78") != null) {
                        return;
                    }
                    // The superclass handler runs first, before the SDK callback hears anything.
                    super.onTaskStop(errorType, errorMsg, subErrorType, subErrorMsg);
                    if (errorType == 8196
                            || errorType == 8197
                            || errorType == 8195
                            || errorType == 8201
                            || errorType == 8204
                            || StorageUtils.isLowStorageErrorBeforeUpdate(errorType, subErrorType) //升级前空间不足
                    ) {

                        // Only 8196 also clears the cache directory, through this class's
                        // resetThanosCacheDir, so that stop also records an API entry. The
                        // clearing happens before the failure is reported.
                        if (errorType == 8196) {
                            resetThanosCacheDir();
                        }
                        //上报错误
                        callback.onFailed(
                                ThanosV2Helper.convertOwnRuleUpdateProcessErrorMsg(errorType, errorMsg, subErrorType, subErrorMsg)
                        );
                    } else if (errorType == 8199 || errorType == 8200) {
                        // 按热更新完成处理
                        callback.onHotUpdateProgress(100);
                    }
                }

                // totalSize plays no part in the decision, which rests only on onlyWifi and
                // isWifi. With onlyWifi true on a non-Wi-Fi network, the task is cancelled and no
                // download progress is sent from here.
                @Override
                public void onPrepareToDownload(boolean isWifi, long totalSize, final InteractiveController interactiveController) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isWifi ? (byte) 1 : (byte) 0), new Long(totalSize), interactiveController}, this, changeQuickRedirect, false, "2ebcee8f26a2228e305086b92e663ebf") != null) {
                        return;
                    }
                    if (onlyWifi && !isWifi) { //仅wifi 异网状态
                        try {
                            interactiveController.cancelExecution();
                        } catch (RemoteException e) {
                            // A RemoteException from the controller is only printed. The SDK
                            // callback is not told about it.
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // All three stages of download progress, begin, progress and end, are
                            // forwarded through the same onDownloadProgress call.
                            interactiveController.continueExecution(new ProgressListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onBegin(int type, float progress, Bundle info) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "654867d1e03da0a1190c2bc048d3469d") != null) {
                                        return;
                                    }
                                    // Download progress is truncated to an int, so 37.8 becomes
                                    // 37. The unzip and hot-update stages pass the float
                                    // unchanged.
                                    callback.onDownloadProgress((int) progress);
                                }

                                @Override
                                public void onProgress(int type, float progress, Bundle info) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "82270c6074aea3aaf3dce90241258ea0") != null) {
                                        return;
                                    }
                                    callback.onDownloadProgress((int) progress);
                                }

                                @Override
                                public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), new Integer(subErrorType), subErrorMsg, info}, this, changeQuickRedirect, false, "7a3cd463e888923f3848c6d8a5de78a0") != null) {
                                        return;
                                    }
                                    // The end value is also forwarded, so a completed download
                                    // normally reports its final progress through this call.
                                    callback.onDownloadProgress((int) progress);
                                }

                            });
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Synthesis always continues, with no network check. Its progress reaches
                // onUnZipProgress as a float, without truncation, in all three stages.
                @Override
                public void onPrepareToSynthesize(InteractiveController interactiveController) {
                    if (PatchProxy.proxy(new Object[]{interactiveController}, this, changeQuickRedirect, false, "c57096bac3b376cef34306da823733fe") != null) {
                        return;
                    }
                    try {
                        interactiveController.continueExecution(new ProgressListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onBegin(int type, float progress, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "fddf69fdab1974149537afce0ab47df8") != null) {
                                    return;
                                }
                                callback.onUnZipProgress(progress);
                            }

                            @Override
                            public void onProgress(int type, float progress, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "12afa5aa71a4827e98afd1a6f79d3abe") != null) {
                                    return;
                                }
                                callback.onUnZipProgress(progress);
                            }

                            @Override
                            public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), new Integer(subErrorType), subErrorMsg, info}, this, changeQuickRedirect, false, "bccde0ad8f74ba08736ca08f011b3285") != null) {
                                    return;
                                }
                                callback.onUnZipProgress(progress);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // lynxCount plays no part here. onBegin forwards progress as it is, onProgress
                // drops an exact 100, and onEnd forwards nothing. As a result, a 100 reaches the
                // callback from this stage only through onBegin, while onTaskStop with 8199 or
                // 8200 sends 100 explicitly.
                @Override
                public void onPrepareToHotUpdateInstall(int lynxCount, final InteractiveController interactiveController) {
                    if (PatchProxy.proxy(new Object[]{new Integer(lynxCount), interactiveController}, this, changeQuickRedirect, false, "4ba30d96ca4c7b7025aa9a726041c66a") != null) {
                        return;
                    }
                    try {
                        interactiveController.continueExecution(new ProgressListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onBegin(int type, float progress, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "aeb29cd4f8aa902ed8c76b692c81424d") != null) {
                                    return;
                                }
                                callback.onHotUpdateProgress(progress);
                            }

                            @Override
                            public void onProgress(int type, float progress, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "fff0569e7b04445e934467cdc04c9b2e") != null) {
                                    return;
                                }
                                // Only an exact 100.0 is dropped, so 99.9 still passes through.
                                // This keeps mid-stage progress from reporting completion.
                                if (progress == 100) {
                                    return;
                                }
                                callback.onHotUpdateProgress(progress);
                            }

                            @Override
                            public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info) {
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Only the path is passed on. Installing is left to the caller, for example
                // through replaceInstallForOwnRule with this apkPath.
                @Override
                public void onReadyToOverwriteInstall(String apkPath) {
                    if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "81124cf596d62bc0219ec240c626224f") != null) {
                        return;
                    }
                    callback.onReadyToReplaceInstall(apkPath);
                }
            });
        }
    }

    /**
     * Same flow as the Activity overload, with two differences: links open in
     * DownloadListenerAdapter.getCurrentActivity(), and the task always executes in a subprocess.
     * Changes to the shared steps must be made in both overloads.
     */
    @Override
    public void downloadAndHotUpdateInstallForOwnRule(boolean onlyWifi, boolean forceUpdate,
                                                      ThanosPackageInfo info, IDownloadAndInstallCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(onlyWifi ? (byte) 1 : (byte) 0), new Byte(forceUpdate ? (byte) 1 : (byte) 0), info, callback}, this, changeQuickRedirect, false, "2f945f7ad2d0d074c027f76e7a584aec") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "downloadAndHotUpdateInstallForOwnRule", new String[]{"boolean", "boolean", "com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo", "com.bytedance.ttgame.module.thanos.api.IDownloadAndInstallCallback"}, "void");
        if (info == null) {
            callback.onFailed(
                    new GSDKError(-310201, "调用下载安装请求接口失败，请收集日志并联系中台技术BP", 8208, "未选择更新包")
            );
        } else if (info.updateType == 3) {// 打开更新链接，失败时改用首个备用链接
            // getCurrentActivity() is read separately for the first attempt and for the backup
            // attempt. If the foreground activity changes in between, the two attempts can use
            // different activities.
            boolean result = PlayerManager.tryOpenUrl(DownloadListenerAdapter.getCurrentActivity(), info.url);
            if (!result && !info.backupUrls.isEmpty() && !TextUtils.isEmpty(info.backupUrls.get(0))) {
                PlayerManager.openUrl(DownloadListenerAdapter.getCurrentActivity(), info.backupUrls.get(0));
            }
        } else if (info.updateType == 4) {// 直接打开更新链接
            // As in the other overload, type 4 opens the primary URL only and ignores the return
            // value.
            PlayerManager.openUrl(DownloadListenerAdapter.getCurrentActivity(), info.url);
        } else { //hunter更新包
            // This mutates the caller's object in the same way as the Activity overload: HotUpdate
            // follows forceUpdate and OverWriteInstall is forced.
            if (info.updateType == ThanosV2Helper.UpdateType.HotUpdate) { //热更补丁下载
                if (forceUpdate) {
                    info.downloadType = ThanosV2Helper.DownloadType.ForceUpdate;
                } else {
                    info.downloadType = ThanosV2Helper.DownloadType.PreDownload;
                }
            } else if (info.updateType == ThanosV2Helper.UpdateType.OverWriteInstall) {
                info.downloadType = ThanosV2Helper.DownloadType.ForceUpdate;
            }

            // The request parameters and environment flags are built exactly as in the Activity
            // overload.
            final HashMap<String, String> customRequestParams = new HashMap<>();
            customRequestParams.put("version_name", getCurrentVersionNameV2());

            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            boolean isBoeEnv = iCacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false);
            boolean isSandboxEnv = iCacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false);
            JSONObject thanosConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()
                    .rawConfig
                    .optJSONObject("thanos");
            boolean inTestMode = thanosConfig != null && thanosConfig.optBoolean("testMode", false);
            // executeInSubProcess is fixed to true here, because this overload has no
            // startInSubProcess parameter.
            HandleSingleUpgradeInfoTask handleSingleUpgradeInfoTask = new HandleSingleUpgradeInfoTask.Builder()
                    .executeInSubProcess(true)
                    .singleUpgradeInfo(ThanosV2Helper.convertToRealUpgradeInfo(UpgradeInfoWrapper.parseFromHunterPackage(info)))
                    .needUploadEntryInfo(ThanosV2Helper.needUploadEntryInfo)
                    .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
                    .customRequestParams(customRequestParams)
                    .useBoeService(isBoeEnv)
                    .useSandBoxService(isSandboxEnv)
                    .inTestMode(inTestMode)
                    .build();
            ThanosV2.start(handleSingleUpgradeInfoTask, new ThanosTaskLifecycleCallbacks() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Same stop handling as the Activity overload: 8196 clears the cache directory,
                // listed codes and low-storage errors fail, and 8199 or 8200 count as hot-update
                // completion at 100.
                @Override
                public void onTaskStop(int errorType, String errorMsg, int subErrorType, String subErrorMsg) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorType), errorMsg, new Integer(subErrorType), subErrorMsg}, this, changeQuickRedirect, false, "f888ff35733d51522e89139442911e4a") != null) {
                        return;
                    }
                    super.onTaskStop(errorType, errorMsg, subErrorType, subErrorMsg);
                    if (errorType == 8196
                            || errorType == 8197
                            || errorType == 8195
                            || errorType == 8201
                            || errorType == 8204
                            || StorageUtils.isLowStorageErrorBeforeUpdate(errorType, subErrorType) //升级前空间不足
                    ) {

                        if (errorType == 8196) {
                            resetThanosCacheDir();
                        }
                        //上报错误
                        callback.onFailed(
                                ThanosV2Helper.convertOwnRuleUpdateProcessErrorMsg(errorType, errorMsg, subErrorType, subErrorMsg)
                        );
                    } else if (errorType == 8199 || errorType == 8200) {
                        // 按热更新完成处理
                        callback.onHotUpdateProgress(100);
                    }
                }

                // The Wi-Fi rule matches the other overload: cancel when onlyWifi is set and the
                // network is not Wi-Fi, otherwise continue with progress forwarding.
                @Override
                public void onPrepareToDownload(boolean isWifi, long totalSize, final InteractiveController interactiveController) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isWifi ? (byte) 1 : (byte) 0), new Long(totalSize), interactiveController}, this, changeQuickRedirect, false, "2047e6bb823c1c8d090d73eaa0f250ef") != null) {
                        return;
                    }
                    if (onlyWifi && !isWifi) { //仅wifi 异网状态
                        try {
                            interactiveController.cancelExecution();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            interactiveController.continueExecution(new ProgressListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onBegin(int type, float progress, Bundle info) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "fb9411b9d95bbebe199b308fd581e749") != null) {
                                        return;
                                    }
                                    // Truncated to int, so a progress of 99.6 is reported as 99.
                                    callback.onDownloadProgress((int) progress);
                                }

                                @Override
                                public void onProgress(int type, float progress, Bundle info) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "0defcf63c0b74de8cd205c1e13506031") != null) {
                                        return;
                                    }
                                    callback.onDownloadProgress((int) progress);
                                }

                                @Override
                                public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), new Integer(subErrorType), subErrorMsg, info}, this, changeQuickRedirect, false, "5fc252c7586354634848e2791b807c74") != null) {
                                        return;
                                    }
                                    callback.onDownloadProgress((int) progress);
                                }

                            });
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Synthesis is continued without conditions, and its float progress goes to
                // onUnZipProgress.
                @Override
                public void onPrepareToSynthesize(InteractiveController interactiveController) {
                    if (PatchProxy.proxy(new Object[]{interactiveController}, this, changeQuickRedirect, false, "46711585564c53c5a25e35ab4abaeb81") != null) {
                        return;
                    }
                    try {
                        interactiveController.continueExecution(new ProgressListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onBegin(int type, float progress, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "fc4e585a3497b03d6e8870b1c2b6deb1") != null) {
                                    return;
                                }
                                callback.onUnZipProgress(progress);
                            }

                            @Override
                            public void onProgress(int type, float progress, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "ec1af0c1ba1c1538e77a53548f2e548d") != null) {
                                    return;
                                }
                                callback.onUnZipProgress(progress);
                            }

                            @Override
                            public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), new Integer(subErrorType), subErrorMsg, info}, this, changeQuickRedirect, false, "0ac4b9c5f0f2a7f0f584a69705ff4a82") != null) {
                                    return;
                                }
                                callback.onUnZipProgress(progress);
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Hot-update progress follows the same rule as the Activity overload: onProgress
                // never reports an exact 100, and onEnd reports nothing.
                @Override
                public void onPrepareToHotUpdateInstall(int lynxCount, final InteractiveController interactiveController) {
                    if (PatchProxy.proxy(new Object[]{new Integer(lynxCount), interactiveController}, this, changeQuickRedirect, false, "77957cad31e6acb26b709b3408183cc2") != null) {
                        return;
                    }
                    try {
                        interactiveController.continueExecution(new ProgressListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onBegin(int type, float progress, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "b3116a4bf6e8730b39c8b82dd58b0f46") != null) {
                                    return;
                                }
                                callback.onHotUpdateProgress(progress);
                            }

                            @Override
                            public void onProgress(int type, float progress, Bundle info) {
                                if (PatchProxy.proxy(new Object[]{new Integer(type), new Float(progress), info}, this, changeQuickRedirect, false, "7d52f2e795a9b256daa7e78137bf138e") != null) {
                                    return;
                                }
                                if (progress == 100) {
                                    return;
                                }
                                callback.onHotUpdateProgress(progress);
                            }

                            @Override
                            public void onEnd(int type, float progress, int subErrorType, String subErrorMsg, Bundle info) {
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // Forwards the apk path for the caller to install, for example through
                // replaceInstallForOwnRule.
                @Override
                public void onReadyToOverwriteInstall(String apkPath) {
                    if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "61a38fc91944a34c8b88588d22bef521") != null) {
                        return;
                    }
                    callback.onReadyToReplaceInstall(apkPath);
                }
            });
        }
    }

    /**
     * Records its own API entry, then makes the same ThanosCommonApi.restartApp call as
     * restartAppV2.
     */
    @Override
    public void restartAppForOwnRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3bb9ac71ed658d3a684049170b14c57b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppForOwnRule", new String[0], "void");
        ThanosCommonApi.restartApp();
    }

    /**
     * Passes apkPath to overwrite install with no null check, unlike overwriteInstallV2(String),
     * which throws on null.
     */
    @Override
    public void replaceInstallForOwnRule(String apkPath) {
        if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "9db36b959bc690a2be82d8843a8e613a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "replaceInstallForOwnRule", new String[]{"java.lang.String"}, "void");
        ThanosCommonApi.overwriteInstall(apkPath);
    }

    /**
     * Field-by-field copy from the library's HunterResponse.Package into ThanosPackageInfo, and
     * null input gives null. backupUrls is assigned by reference, so both objects share one list,
     * and changes made through either object are visible through the other.
     */
    private ThanosPackageInfo convertToThanosPackageInfo(HunterResponse.Package packageObj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{packageObj}, this, changeQuickRedirect, false, "696a065f6390b8ada13df2b920bbdead");
        if (patchProxyResult != null) {
            return (ThanosPackageInfo) patchProxyResult.result;
        }
        if (packageObj == null) {
            return null;
        }
        ThanosPackageInfo output = new ThanosPackageInfo();
        output.packageName = packageObj.packageName;
        output.versionCode = packageObj.versionCode;
        output.versionName = packageObj.versionName;
        output.patchBaseVersionCode = packageObj.patchBaseVersionCode;
        output.patchMd5 = packageObj.patchMd5;
        output.patchCrc32 = packageObj.patchCrc32;
        output.apkMd5 = packageObj.apkMd5;
        output.apkCrc32 = packageObj.apkCrc32;
        output.updateType = packageObj.updateType;
        output.downloadType = packageObj.downloadType;
        output.url = packageObj.url;
        // Shared list reference, as described above: appending a backup URL to one object's list
        // also appends it to the other's.
        output.backupUrls = packageObj.backupUrls;
        output.packType = packageObj.packType;
        output.fileLength = packageObj.fileLength;
        output.preDownloadWifiNotify = packageObj.preDownloadWifiNotify;
        output.apkIdentity = packageObj.apkIdentity;
        output.customRule = packageObj.customRule;
        return output;
    }

    /**
     * Inverse of convertToThanosPackageInfo over the same seventeen fields. A field added to one
     * of the two mappings has to be added to the other as well.
     */
    private HunterResponse.Package convertToHunterResponse(ThanosPackageInfo packageObj) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{packageObj}, this, changeQuickRedirect, false, "a706a9946c945b920ad282a0ac23fd3d");
        if (patchProxyResult != null) {
            return (HunterResponse.Package) patchProxyResult.result;
        }
        if (packageObj == null) {
            return null;
        }
        HunterResponse.Package output = new HunterResponse.Package();
        output.packageName = packageObj.packageName;
        output.versionCode = packageObj.versionCode;
        output.versionName = packageObj.versionName;
        output.patchBaseVersionCode = packageObj.patchBaseVersionCode;
        output.patchMd5 = packageObj.patchMd5;
        output.patchCrc32 = packageObj.patchCrc32;
        output.apkMd5 = packageObj.apkMd5;
        output.apkCrc32 = packageObj.apkCrc32;
        output.updateType = packageObj.updateType;
        output.downloadType = packageObj.downloadType;
        output.url = packageObj.url;
        output.backupUrls = packageObj.backupUrls;
        output.packType = packageObj.packType;
        output.fileLength = packageObj.fileLength;
        output.preDownloadWifiNotify = packageObj.preDownloadWifiNotify;
        output.apkIdentity = packageObj.apkIdentity;
        output.customRule = packageObj.customRule;
        return output;
    }

    /**
     * Writes device_id, appId and channel_op into the tt_game store for other processes to read.
     * device_id is written when it is absent or different, so it tracks the latest id. appId and
     * channel_op are written only when absent, so the first saved values persist even if SdkConfig
     * changes later.
     */
    private void trySaveInfoForSubProcess(Context context, SdkConfig sdkConfig, String deviceId) {
        if (PatchProxy.proxy(new Object[]{context, sdkConfig, deviceId}, this, changeQuickRedirect, false, "315f039aa1d0111aa78924ac640a08a0") != null) {
            return;
        }
        final ICacheService iCacheService =
                ModuleManager.INSTANCE.getService(ICacheService.class);
        // 保存信息供子进程读取
        if (TextUtils.isEmpty(deviceId)) {
            // A null or empty deviceId is only logged. Any device_id already cached stays in
            // place.
            Log.i("gsdk_init", "get device_id fail");
        } else if (iCacheService.getString(thanosrepoName, "device_id", null) == null) {
            iCacheService.putString(thanosrepoName, "device_id", deviceId);
            Log.i("gsdk_init", "save device_id to thanosrepoName for subprocess");
        } else if (!deviceId.equals(iCacheService.getString(thanosrepoName, "device_id", null))) {
            iCacheService.putString(thanosrepoName, "device_id", deviceId);
            Log.i("gsdk_init", "change device_id to thanosrepoName for subprocess");
        }
        // Write-once: once an appId is stored, a different sdkConfig.appId in a later run does not
        // replace it.
        if (iCacheService.getString(thanosrepoName, "appId", null) == null) {
            iCacheService.putString(thanosrepoName, "appId", sdkConfig.appId);
            Log.i("gsdk_init", "save appId to thanosrepoName for subprocess");
        }
        // Same write-once rule as appId. This store is also where init reads its fallback channel
        // in other processes.
        if (iCacheService.getString(thanosrepoName, "channel_op", null) == null) {
            iCacheService.putString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            Log.i("gsdk_init", "save channel to thanosrepoName for subprocess");
        }
    }

    /**
     * The context argument is ignored, because ThanosCommonApi.killApp takes none. The effect is
     * the same as killAppV2, apart from the recorded method name.
     */
    @Override
    public void killAppDuringThanos(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "0f64265c00ccc4a799f9b3754a85a0e7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppDuringThanos", new String[]{"android.content.Context"}, "void");
        ThanosCommonApi.killApp();
    }

    /**
     * Builds a ThanosV2.ThanosConfig and initializes the library, but leaves isInit unchanged.
     * Only init and queryForOwnRule set that flag after calling here. A null deviceId becomes an
     * empty string, while appId, channel and updateChannel are passed on exactly as received,
     * including null.
     */
    @Override
    public void thanosInitV2(String deviceId, String appId, String channel, String
            updateChannel, boolean saveSubChannel) {
        if (PatchProxy.proxy(new Object[]{deviceId, appId, channel, updateChannel, new Byte(saveSubChannel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d28618621ebb639fd4eab97e972855a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosInitV2", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
        // saveSubChannel maps to migrateChannelInfo on the library config builder.
        ThanosV2.ThanosConfig thanosConfig = new ThanosV2.ThanosConfig.Builder()
                .did(deviceId == null ? "" : deviceId)
                .aid(appId)
                .channel(channel)
                .updateChannel(updateChannel)
                .migrateChannelInfo(saveSubChannel)
                .build();
        ThanosV2.init(thanosConfig);
    }

    /**
     * Starts the upgrade-handling task converted by ThanosV2Helper, wrapping the caller's
     * callbacks in OuterThanosTaskLifecycleCallbacks. If init has not succeeded, it initializes
     * first. It uses IMainInternalService's device id when that id is non-empty. Otherwise it
     * waits for fetchDeviceInfo and uses the fetched id on success or defaultDeviceId on failure.
     * In that case the task starts inside the callback, after this method has returned.
     */
    @Override
    public void thanosStartV2(final UpgradeHandleTaskWrapper upgradeHandleTaskWrapper, final ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks) {
        if (PatchProxy.proxy(new Object[]{upgradeHandleTaskWrapper, thanosTaskLifecycleCallbacks}, this, changeQuickRedirect, false, "b467eb7b995863eb0e08a8998d706b35") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
        // With isInit true, the task starts at once with whatever config init installed. No config
        // is re-read.
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
        } else {
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String appId = null;
            String channel = null;
            // sdkConfig must be non-null on this path. appId and channel are not checked for null
            // before initialization, unlike in init and queryForOwnRule.
            if (sdkConfig.appId == null) {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            } else {
                appId = sdkConfig.appId;
            }
            if (sdkConfig.getChannelOp() == null) {
                channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            } else {
                channel = sdkConfig.getChannelOp();
            }
            // A missing "thanos" object or "saveSubChannel" key yields false.
            boolean isSaveSubChannel = sdkConfig.rawConfig.optJSONObject("thanos") != null && sdkConfig.rawConfig.optJSONObject("thanos").optBoolean("saveSubChannel", false);
            // Copied into final locals so the anonymous fetchDeviceInfo callback can capture them.
            // updateChannel is captured as effectively final.
            final String finalAppId = appId;
            final String finalChannel = channel;
            final boolean finalIsSaveSubChannel = isSaveSubChannel;
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String updateChannel = TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel;
            // A non-empty id from IMainInternalService avoids the asynchronous fetch, so
            // initialization and start happen before this method returns.
            if (!TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(deviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
            } else {
                // Initialization and start are deferred into this callback. onSuccess and onFail
                // each do both steps, differing only in the device id, so exactly one of them
                // starts the task.
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100, new GSDKDeviceInfoUpdateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String did, String iid) {
                        if (PatchProxy.proxy(new Object[]{did, iid}, this, changeQuickRedirect, false, "5624e6175a038a43ec1a313c4b302202") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        // Only did feeds thanosInitV2; the fetched iid is not used.
                        thanosInitV2(did, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "c2cbcf15ade1dc13b8197cc7aad507fd") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        // Uses the fixed defaultDeviceId so the task still starts when no id can
                        // be fetched.
                        thanosInitV2(defaultDeviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }
                });
            }

        }
    }

    /**
     * Starts the task with the library's default-UI lifecycle callbacks:
     * DefaultUIThanosTaskLifecycleCallbacks when isInMainProcess is true, and the
     * DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess class otherwise. Options come from
     * upgradeHandleTaskWrapper. Unlike thanosStartV2, an empty device id does not trigger
     * fetchDeviceInfo; defaultDeviceId is used at once, so the task always starts before this
     * method returns.
     */
    @Override
    public void thanosStartV2WithCustomUI(Activity activity, UpgradeHandleTaskWrapper upgradeHandleTaskWrapper, int splashId, IDefaultUIUpgradeListenerWrapper defaultUIUpgradeListenerWrapper, boolean isInMainProcess) {
        if (PatchProxy.proxy(new Object[]{activity, upgradeHandleTaskWrapper, new Integer(splashId), defaultUIUpgradeListenerWrapper, new Byte(isInMainProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4d500586cec625da1b61fe98fb760181") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "thanosStartV2WithCustomUI", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper", "int", "com.bytedance.ttgame.module.thanos.api.IDefaultUIUpgradeListenerWrapper", "boolean"}, "void");
        // Defaults used when upgradeHandleTaskWrapper is null: every flag false and
        // spareDownloadUrl null.
        boolean needUploadEntryInfo = false;
        boolean useCustomRule = false;
        boolean useBoeService = false;
        boolean useSandBoxService = false;
        boolean duringPreload = false;
        String spareDownloadUrl = null;
        // Even a null wrapper is still passed to convertToRealUpgradeHandleTask below; only the
        // callback options fall back to the defaults above.
        if (upgradeHandleTaskWrapper != null) {
            needUploadEntryInfo = upgradeHandleTaskWrapper.needUploadEntryInfo;
            useCustomRule = upgradeHandleTaskWrapper.useCustomRule;
            useBoeService = upgradeHandleTaskWrapper.useBoeService;
            useSandBoxService = upgradeHandleTaskWrapper.useSandBoxService;
            duringPreload = upgradeHandleTaskWrapper.duringPreload;
            // backGroundUrls reaches the default-UI callbacks as spareDownloadUrl.
            spareDownloadUrl = upgradeHandleTaskWrapper.backGroundUrls;
        }
        // Adapter that forwards each upgrade event to defaultUIUpgradeListenerWrapper. Each event
        // is dropped when the wrapper is null, so passing null simply silences the events.
        IDefaultUIUpgradeListener defaultUIUpgradeListener = new IDefaultUIUpgradeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpgradeConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d9d5b39fa952296a2d03f10088af3dd3") != null) {
                    return;
                }
                // Each event checks the wrapper separately, so a null wrapper turns every event
                // into a no-op.
                if (defaultUIUpgradeListenerWrapper != null) {
                    defaultUIUpgradeListenerWrapper.onUpgradeConfirm();
                }
            }

            @Override
            public void onUpgradeCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "939211000f3ee00fed6589558fa45175") != null) {
                    return;
                }
                if (defaultUIUpgradeListenerWrapper != null) {
                    defaultUIUpgradeListenerWrapper.onUpgradeCancel();
                }
            }

            @Override
            public void onUpgradeSuccess(int versionCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(versionCode)}, this, changeQuickRedirect, false, "b538f7d1593fc4e7e875cb20964edefe") != null) {
                    return;
                }
                if (defaultUIUpgradeListenerWrapper != null) {
                    defaultUIUpgradeListenerWrapper.onUpgradeSuccess(versionCode);
                }
            }

            @Override
            public void onUpgradeFailed(int errorType, String errorMsg, int subErrorType, String subErrorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorType), errorMsg, new Integer(subErrorType), subErrorMsg}, this, changeQuickRedirect, false, "3f61e1299ca0790b61a0b995f38886a9") != null) {
                    return;
                }
                if (defaultUIUpgradeListenerWrapper != null) {
                    defaultUIUpgradeListenerWrapper.onUpgradeFailed(errorType, errorMsg, subErrorType, subErrorMsg);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        };
        // The same choice of callback class by isInMainProcess appears in all three branches, as
        // six constructor calls in total. A change to the constructor arguments must be made in
        // each of them.
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            if (isInMainProcess) {
                ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new DefaultUIThanosTaskLifecycleCallbacks(activity, splashId, needUploadEntryInfo, useCustomRule, useBoeService, useSandBoxService, duringPreload, spareDownloadUrl, defaultUIUpgradeListener));
            } else {
                ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(activity, splashId, needUploadEntryInfo, useCustomRule, useBoeService, useSandBoxService, duringPreload, spareDownloadUrl, defaultUIUpgradeListener));
            }
        } else {
            // sdkConfig must be non-null here. appId and channel use the same SdkConfig-then-cache
            // fallback as the other start methods.
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String appId = null;
            String channel = null;
            if (sdkConfig.appId == null) {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            } else {
                appId = sdkConfig.appId;
            }
            if (sdkConfig.getChannelOp() == null) {
                channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            } else {
                channel = sdkConfig.getChannelOp();
            }
            // A missing "thanos" object or "saveSubChannel" key yields false.
            boolean isSaveSubChannel = sdkConfig.rawConfig.optJSONObject("thanos") != null && sdkConfig.rawConfig.optJSONObject("thanos").optBoolean("saveSubChannel", false);
            final String finalAppId = appId;
            final String finalChannel = channel;
            final boolean finalIsSaveSubChannel = isSaveSubChannel;
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String updateChannel = TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel;
            // A non-empty live id is used directly. Otherwise the else branch below initializes
            // with defaultDeviceId.
            if (!TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(deviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                if (isInMainProcess) {
                    ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new DefaultUIThanosTaskLifecycleCallbacks(activity, splashId, needUploadEntryInfo,
                            useCustomRule, useBoeService, useSandBoxService, duringPreload, spareDownloadUrl, defaultUIUpgradeListener));
                } else {
                    ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(activity, splashId, needUploadEntryInfo,
                            useCustomRule, useBoeService, useSandBoxService, duringPreload, spareDownloadUrl, defaultUIUpgradeListener));
                }
            } else {
                // No fetch on this path: an empty id goes straight to defaultDeviceId, trading the
                // real id for a synchronous start.
                thanosInitV2(defaultDeviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                if (isInMainProcess) {
                    ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new DefaultUIThanosTaskLifecycleCallbacks(activity, splashId, needUploadEntryInfo, useCustomRule, useBoeService, useSandBoxService, duringPreload, spareDownloadUrl, defaultUIUpgradeListener));
                } else {
                    ThanosV2.start(ThanosV2Helper.convertToRealUpgradeHandleTask(upgradeHandleTaskWrapper), new DefaultUIThanosTaskLifecycleCallbacksInInvokePrcoess(activity, splashId, needUploadEntryInfo, useCustomRule, useBoeService, useSandBoxService, duringPreload, spareDownloadUrl, defaultUIUpgradeListener));
                }
            }
        }
    }

    /**
     * Records its entry, then restarts through ThanosCommonApi, the same call restartAppForOwnRule
     * makes.
     */
    @Override
    public void restartAppV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bb44928190405db9cab4497791a887f0") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "restartAppV2", new String[0], "void");
        ThanosCommonApi.restartApp();
    }

    /**
     * Records its entry, then calls ThanosCommonApi.killApp, as killAppDuringThanos does.
     */
    @Override
    public void killAppV2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4e72468b2af13fae03119b8bc8f3b4fe") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killAppV2", new String[0], "void");
        ThanosCommonApi.killApp();
    }

    /**
     * A null file is rejected with a RuntimeException before ThanosCommonApi is reached. The entry
     * is still recorded first.
     */
    @Override
    public void overwriteInstallV2(File apkFile) {
        if (PatchProxy.proxy(new Object[]{apkFile}, this, changeQuickRedirect, false, "469c29b5828185da587b35ca2ffbe1c0") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2", new String[]{"java.io.File"}, "void");
        if (apkFile == null) {
            throw new RuntimeException("apkFile cannot be null");
        }
        ThanosCommonApi.overwriteInstall(apkFile);
    }

    /**
     * String overload with the same null rule: a null path throws, while an empty path is passed
     * on.
     */
    @Override
    public void overwriteInstallV2(String apkPath) {
        if (PatchProxy.proxy(new Object[]{apkPath}, this, changeQuickRedirect, false, "19c1a94f32b8474ffddc020d49861457") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "overwriteInstallV2", new String[]{"java.lang.String"}, "void");
        if (apkPath == null) {
            throw new RuntimeException("apkPath cannot be null");
        }
        ThanosCommonApi.overwriteInstall(apkPath);
    }

    /**
     * Returns -1 when ThanosCommonApi has no current apk info. invokeQueryForOwnRule sends this
     * value to the custom rule check.
     */
    @Override
    public int getCurrentVersionCodeV2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7794c4dfff1a505060109484e0c36a5b");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionCodeV2", new String[0], "int");
        ApkInfo apkInfo = ThanosCommonApi.getCurrentApkInfo();
        return apkInfo != null ? apkInfo.versionCode : -1;
    }

    /**
     * Returns null when no apk info is available. downloadAndHotUpdateInstallForOwnRule puts this
     * value into its version_name request parameter.
     */
    @Override
    public String getCurrentVersionNameV2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d1c51b47da1bf46dacf8a0aabb7b43b2");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentVersionNameV2", new String[0], "java.lang.String");
        ApkInfo apkInfo = ThanosCommonApi.getCurrentApkInfo();
        return apkInfo != null ? apkInfo.versionName : null;
    }

    /**
     * Returns null when no apk info is available. The value is sent as apkIdentity in the custom
     * rule check.
     */
    @Override
    public String getCurrentApkIdentityV2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2a39964ddd45487cf418da267ab76c91");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApkIdentityV2", new String[0], "java.lang.String");
        ApkInfo apkInfo = ThanosCommonApi.getCurrentApkInfo();
        return apkInfo != null ? apkInfo.apkIdentity : null;
    }

    /**
     * Base counterpart of getCurrentVersionCodeV2, also -1 when there is no apk info.
     */
    @Override
    public int getBaseVersionCodeV2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4f75fba24d320527c5b284a3425eb79b");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionCodeV2", new String[0], "int");
        ApkInfo apkInfo = ThanosCommonApi.getCurrentApkInfo();
        return apkInfo != null ? apkInfo.baseVersionCode : -1;
    }

    /**
     * Returns null when no apk info is available. The value is passed as baseVersionName to the
     * custom rule check.
     */
    @Override
    public String getBaseVersionNameV2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "940acd33517483e95b76f97bf1616e5f");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseVersionNameV2", new String[0], "java.lang.String");
        ApkInfo apkInfo = ThanosCommonApi.getCurrentApkInfo();
        return apkInfo != null ? apkInfo.baseVersionName : null;
    }

    /**
     * Returns null when no apk info is available. The value is passed as baseApkIdentity to the
     * custom rule check.
     */
    @Override
    public String getBaseApkIdentityV2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b70e93c350eefe072fad2fb8f7670120");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getBaseApkIdentityV2", new String[0], "java.lang.String");
        ApkInfo apkInfo = ThanosCommonApi.getCurrentApkInfo();
        return apkInfo != null ? apkInfo.baseApkIdentity : null;
    }

    /**
     * Starts a single-package upgrade, converting the UpgradeInfoWrapper with
     * convertToHandleSingleUpgradeInfoTask and wrapping the callbacks in
     * OuterThanosTaskLifecycleCallbacks. When isInit is false, it follows thanosStartV2's lazy
     * initialization, including the deferred start through fetchDeviceInfo when no device id is
     * known.
     */
    @Override
    public void startUpgradeForOwnRule(final UpgradeInfoWrapper upgradeInfoWrapper, final ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, thanosTaskLifecycleCallbacks}, this, changeQuickRedirect, false, "eebe481fba87ca96bbab98f3a3de843b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper"}, "void");
        // Initialized case: the task starts immediately on the calling thread.
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
        } else {
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            // sdkConfig must be non-null on this lazy path, as in thanosStartV2.
            final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String appId = null;
            String channel = null;
            if (sdkConfig.appId == null) {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            } else {
                appId = sdkConfig.appId;
            }
            if (sdkConfig.getChannelOp() == null) {
                channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            } else {
                channel = sdkConfig.getChannelOp();
            }
            // rawConfig's "thanos" object is looked up twice. An absent object short-circuits to
            // false before optBoolean is reached.
            boolean isSaveSubChannel = sdkConfig.rawConfig.optJSONObject("thanos") != null && sdkConfig.rawConfig.optJSONObject("thanos").optBoolean("saveSubChannel", false);
            final String finalAppId = appId;
            final String finalChannel = channel;
            final boolean finalIsSaveSubChannel = isSaveSubChannel;
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String updateChannel = TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel;
            if (!TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(deviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
            } else {
                // When no device id is known, this call defers both initialization and task start,
                // so the method returns before the upgrade begins.
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100, new GSDKDeviceInfoUpdateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String did, String iid) {
                        if (PatchProxy.proxy(new Object[]{did, iid}, this, changeQuickRedirect, false, "ca020ad6911b2f58dac029ea47b3832b") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        // Initializes with the fetched did, then starts the same converted task.
                        thanosInitV2(did, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "f2c11131ce9e2231dfa1f38e8b96cef1") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        // Falls back to defaultDeviceId and still starts the task.
                        thanosInitV2(defaultDeviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }
                });
            }
        }
    }

    /**
     * Same flow as startUpgradeForOwnRule, except that the callbacks are wrapped in
     * OuterThanosTaskLifecycleCallbacksV2.
     */
    @Override
    public void startUpgradeForOwnRuleV2(final UpgradeInfoWrapper upgradeInfoWrapper, final ThanosTaskLifecycleCallbacksWrapperV2 thanosTaskLifecycleCallbacksV2) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, thanosTaskLifecycleCallbacksV2}, this, changeQuickRedirect, false, "0f93d6f2d51e68338429d40d963dc4d3") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2"}, "void");
        // With isInit true, the task starts at once with the V2 callback wrapper.
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
        } else {
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String appId = null;
            String channel = null;
            if (sdkConfig.appId == null) {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            } else {
                appId = sdkConfig.appId;
            }
            if (sdkConfig.getChannelOp() == null) {
                channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            } else {
                channel = sdkConfig.getChannelOp();
            }
            boolean isSaveSubChannel = sdkConfig.rawConfig.optJSONObject("thanos") != null && sdkConfig.rawConfig.optJSONObject("thanos").optBoolean("saveSubChannel", false);
            final String finalAppId = appId;
            final String finalChannel = channel;
            final boolean finalIsSaveSubChannel = isSaveSubChannel;
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String updateChannel = TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel;
            if (!TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(deviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
            } else {
                // Deferred path: the task starts only after the device info callback runs.
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100, new GSDKDeviceInfoUpdateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String did, String iid) {
                        if (PatchProxy.proxy(new Object[]{did, iid}, this, changeQuickRedirect, false, "f13540e827f8cf7da060bdd24fe2738e") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        thanosInitV2(did, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "7727cf26d5828e43e4fc1a46174ca20e") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        thanosInitV2(defaultDeviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
                    }
                });
            }
        }
    }

    /**
     * Same flow again, with the callbacks wrapped in OuterThanosTaskLifecycleCallbacksV3.
     */
    @Override
    public void startUpgradeForOwnRuleV3(final UpgradeInfoWrapper upgradeInfoWrapper, final IThanosTaskLifecycleCallbacksWrapperV3 thanosTaskLifecycleCallbacksWrapperV3) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, thanosTaskLifecycleCallbacksWrapperV3}, this, changeQuickRedirect, false, "ac5de113fa0b14d1cd78f338644229a6") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3"}, "void");
        // With isInit true, the task starts directly; otherwise lazy initialization runs first.
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
        } else {
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String appId = null;
            String channel = null;
            if (sdkConfig.appId == null) {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            } else {
                appId = sdkConfig.appId;
            }
            if (sdkConfig.getChannelOp() == null) {
                channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            } else {
                channel = sdkConfig.getChannelOp();
            }
            boolean isSaveSubChannel = sdkConfig.rawConfig.optJSONObject("thanos") != null && sdkConfig.rawConfig.optJSONObject("thanos").optBoolean("saveSubChannel", false);
            final String finalAppId = appId;
            final String finalChannel = channel;
            final boolean finalIsSaveSubChannel = isSaveSubChannel;
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String updateChannel = TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel;
            if (!TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(deviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
            } else {
                // The V3 wrapper is created inside whichever callback fires, so it exists only
                // after the device info result arrives.
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100, new GSDKDeviceInfoUpdateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String did, String iid) {
                        if (PatchProxy.proxy(new Object[]{did, iid}, this, changeQuickRedirect, false, "fd31aff33720fa8e1d9abd891e2ff1bb") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        thanosInitV2(did, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "03a600e71afdf813a57b758bcc1d4c57") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        thanosInitV2(defaultDeviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
                    }
                });
            }
        }
    }

    /**
     * Overload that also passes startInSubProcess to convertToHandleSingleUpgradeInfoTask. The
     * flag is a final parameter, so the deferred start inside fetchDeviceInfo's callback sees the
     * same value.
     */
    @Override
    public void startUpgradeForOwnRule(final UpgradeInfoWrapper upgradeInfoWrapper, final ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacks, final boolean startInSubProcess) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, thanosTaskLifecycleCallbacks, new Byte(startInSubProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e67f3ed96becf21ba9b4dd092cc61f23") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRule", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapper", "boolean"}, "void");
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            // startInSubProcess reaches the task in every branch of this method.
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
        } else {
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String appId = null;
            String channel = null;
            if (sdkConfig.appId == null) {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            } else {
                appId = sdkConfig.appId;
            }
            if (sdkConfig.getChannelOp() == null) {
                channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            } else {
                channel = sdkConfig.getChannelOp();
            }
            boolean isSaveSubChannel = sdkConfig.rawConfig.optJSONObject("thanos") != null && sdkConfig.rawConfig.optJSONObject("thanos").optBoolean("saveSubChannel", false);
            final String finalAppId = appId;
            final String finalChannel = channel;
            final boolean finalIsSaveSubChannel = isSaveSubChannel;
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String updateChannel = TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel;
            if (!TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(deviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
            } else {
                // Deferred initialization and start, carrying startInSubProcess into both
                // callbacks.
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100, new GSDKDeviceInfoUpdateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String did, String iid) {
                        if (PatchProxy.proxy(new Object[]{did, iid}, this, changeQuickRedirect, false, "d6f08b243417ac8c33e137610ff8487b") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        thanosInitV2(did, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "404e770a477e4aa8967c637595c0c99c") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        thanosInitV2(defaultDeviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacks(thanosTaskLifecycleCallbacks));
                    }
                });
            }
        }
    }

    /**
     * Same flow as the overload above, with the callbacks wrapped in
     * OuterThanosTaskLifecycleCallbacksV2.
     */
    @Override
    public void startUpgradeForOwnRuleV2(final UpgradeInfoWrapper upgradeInfoWrapper, final ThanosTaskLifecycleCallbacksWrapperV2 thanosTaskLifecycleCallbacksV2, final boolean startInSubProcess) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, thanosTaskLifecycleCallbacksV2, new Byte(startInSubProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a58c8c60f057bf612f3d1285ff05f676") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV2", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.ThanosTaskLifecycleCallbacksWrapperV2", "boolean"}, "void");
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            // Immediate start once initialized, passing startInSubProcess to the converter.
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
        } else {
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String appId = null;
            String channel = null;
            if (sdkConfig.appId == null) {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            } else {
                appId = sdkConfig.appId;
            }
            if (sdkConfig.getChannelOp() == null) {
                channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            } else {
                channel = sdkConfig.getChannelOp();
            }
            boolean isSaveSubChannel = sdkConfig.rawConfig.optJSONObject("thanos") != null && sdkConfig.rawConfig.optJSONObject("thanos").optBoolean("saveSubChannel", false);
            final String finalAppId = appId;
            final String finalChannel = channel;
            final boolean finalIsSaveSubChannel = isSaveSubChannel;
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String updateChannel = TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel;
            if (!TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(deviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
            } else {
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100, new GSDKDeviceInfoUpdateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String did, String iid) {
                        if (PatchProxy.proxy(new Object[]{did, iid}, this, changeQuickRedirect, false, "2b046cc8f14ce61f2ea2c5eeb2f290ee") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        thanosInitV2(did, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "3103051a283f1f445f3a549a124acc23") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        thanosInitV2(defaultDeviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacksV2(thanosTaskLifecycleCallbacksV2));
                    }
                });
            }
        }
    }

    /**
     * Same flow, with the callbacks wrapped in OuterThanosTaskLifecycleCallbacksV3 and
     * startInSubProcess passed to the converter.
     */
    @Override
    public void startUpgradeForOwnRuleV3(final UpgradeInfoWrapper upgradeInfoWrapper, final IThanosTaskLifecycleCallbacksWrapperV3 thanosTaskLifecycleCallbacksWrapperV3, final boolean startInSubProcess) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper, thanosTaskLifecycleCallbacksWrapperV3, new Byte(startInSubProcess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a86b61a0b0b149498956f425f0682740") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "startUpgradeForOwnRuleV3", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper", "com.bytedance.ttgame.module.thanos.api.v2.callback.IThanosTaskLifecycleCallbacksWrapperV3", "boolean"}, "void");
        if (isInit) {
            Log.i(TAG, "start check thanos when init success");
            // Immediate start once initialized; the lazy branch below repeats the config
            // resolution used by the other start methods.
            ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
        } else {
            final ICacheService iCacheService =
                    ModuleManager.INSTANCE.getService(ICacheService.class);
            final SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
            String appId = null;
            String channel = null;
            if (sdkConfig.appId == null) {
                appId = iCacheService.getString(thanosrepoName, "appId", null);
            } else {
                appId = sdkConfig.appId;
            }
            if (sdkConfig.getChannelOp() == null) {
                channel = iCacheService.getString(thanosrepoName, "channel_op", sdkConfig.getChannelOp());
            } else {
                channel = sdkConfig.getChannelOp();
            }
            boolean isSaveSubChannel = sdkConfig.rawConfig.optJSONObject("thanos") != null && sdkConfig.rawConfig.optJSONObject("thanos").optBoolean("saveSubChannel", false);
            final String finalAppId = appId;
            final String finalChannel = channel;
            final boolean finalIsSaveSubChannel = isSaveSubChannel;
            String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
            String updateChannel = TextUtils.isEmpty(sdkConfig.updateChannel) ? "" : sdkConfig.updateChannel;
            if (!TextUtils.isEmpty(deviceId)) {
                Log.i(TAG, "get deviceId from getDeviceId success, now start thanos init");
                thanosInitV2(deviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
            } else {
                ModuleManager.INSTANCE.getService(IRocketCnApi.class).fetchDeviceInfo(100, new GSDKDeviceInfoUpdateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(String did, String iid) {
                        if (PatchProxy.proxy(new Object[]{did, iid}, this, changeQuickRedirect, false, "648d6bc08f802ffddf7f6e2b6b68e9e6") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo success, now start thanos init");
                        thanosInitV2(did, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, "563d1411725ed724d162060486def54d") != null) {
                            return;
                        }
                        Log.i(TAG, "get deviceId from fetchDeviceInfo fail, use default did to do thanos init");
                        thanosInitV2(defaultDeviceId, finalAppId, finalChannel, updateChannel, finalIsSaveSubChannel);
                        ThanosV2.start(ThanosV2Helper.convertToHandleSingleUpgradeInfoTask(upgradeInfoWrapper, startInSubProcess), new OuterThanosTaskLifecycleCallbacksV3(thanosTaskLifecycleCallbacksWrapperV3));
                    }
                });
            }
        }
    }

    /**
     * Also called from the download task callbacks when a task stops with errorType 8196, so each
     * such stop records an API entry here.
     */
    @Override
    public void resetThanosCacheDir() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bdc575ee2b3867af99c0e95d82fc7e6e") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "resetThanosCacheDir", new String[0], "void");
        ThanosCommonApi.resetThanosCacheDir();
    }

    /**
     * Records its entry, then delegates to ThanosCommonApi.stopUpgradeProcess.
     */
    @Override
    public void stopUpgradeProcessDuringPreload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff752a0e63bff373499c6fe682773021") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "stopUpgradeProcessDuringPreload", new String[0], "void");
        ThanosCommonApi.stopUpgradeProcess();
    }

    /**
     * Returns the context held by ThanosCommonApi, not this class's applicationContext field.
     */
    @Override
    public Context getCurrentApplicationContext() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5e17505c8ead849ae33e42d7a741a8f2");
        if (patchProxyResult != null) {
            return (Context) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getCurrentApplicationContext", new String[0], "android.content.Context");
        return ThanosCommonApi.getCurrentApplicationContext();
    }

    /**
     * Both arguments are passed to ThanosCommonApi unchanged.
     */
    @Override
    public void killProcessBySubName(Context context, String processName) {
        if (PatchProxy.proxy(new Object[]{context, processName}, this, changeQuickRedirect, false, "137a44b43c46145eef78994746756359") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killProcessBySubName", new String[]{"android.content.Context", "java.lang.String"}, "void");
        ThanosCommonApi.killProcessBySubName(context, processName);
    }

    /**
     * invokeQueryForOwnRule calls this after a no-upgrade answer or a failed request, so those
     * kills are recorded. The upgrade branches call ThanosCommonApi directly.
     */
    @Override
    public void killHunterProcess(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "8c9271d4e1d390ef28847e96b2a723f8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "killHunterProcess", new String[]{"android.content.Context"}, "void");
        ThanosCommonApi.killHunterProcess(context);
    }

    /**
     * Shows the library's check dialog and forwards confirm and cancel clicks to
     * dialogNewListener. splashId, dialogType, title, content and buttonInfo are passed through as
     * given.
     */
    @Override
    public void showNewCheckDialogV2WithCustomUI(final Activity activity, int splashId, int dialogType, String title, String content, final DialogNewListener dialogNewListener, String buttonInfo) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(splashId), new Integer(dialogType), title, content, dialogNewListener, buttonInfo}, this, changeQuickRedirect, false, "0245d4a403844e57f2aee04c874d36db") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "showNewCheckDialogV2WithCustomUI", new String[]{"android.app.Activity", "int", "int", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.thanos.api.v2.customui.DialogNewListener", "java.lang.String"}, "void");
        // The click listener is an adapter, so the library never sees the SDK's DialogNewListener
        // type.
        DialogManager.showCheckDialog(activity, splashId, dialogType, title, content, new DialogClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void clickConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0ebf69f0639f768b85e8d33ca8f1d9fc") != null) {
                    return;
                }
                // A null dialogNewListener makes both clicks no-ops here; the dialog itself is
                // still shown.
                if (dialogNewListener != null) {
                    dialogNewListener.clickConfirm();
                }
            }

            @Override
            public void clickCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4273595ba78576a0082d3b442bd6459c") != null) {
                    return;
                }
                if (dialogNewListener != null) {
                    dialogNewListener.clickCancel();
                }
            }
        }, buttonInfo);
    }

    /**
     * Returns ThanosCommonApi.getThanosPatchCount() unchanged.
     */
    @Override
    public int getPatchMaxCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "71d12f30639679ff3925f1e743e465fa");
        if (patchProxyResult != null) {
            return (Integer) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "getPatchMaxCount", new String[0], "int");
        return ThanosCommonApi.getThanosPatchCount();
    }

    /**
     * Delegates to ThanosCommonApi; this class keeps no copy of the mark.
     */
    @Override
    public void markUseMLBBCustomApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "52590cbaff732d3fb5259a42a6a95830") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "markUseMLBBCustomApi", new String[0], "void");
        ThanosCommonApi.markUseMLBBCustomApi();
    }

    /**
     * Delegates to ThanosCommonApi.isUseMLBBCustomApi; a proxied result is unboxed from Boolean.
     */
    @Override
    public boolean isUseMLBBCustomApi() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c45898b81e5716b06542611a65dd17f0");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "isUseMLBBCustomApi", new String[0], "boolean");
        return ThanosCommonApi.isUseMLBBCustomApi();
    }

    /**
     * Returns null, after a log line, when the library gives no result or the result has no
     * upgrade info. Otherwise it wraps the converted upgrade info with the target path.
     */
    @Override
    public CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownload() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8c198a761c55f842dfc96d5b0f44ac45");
        if (patchProxyResult != null) {
            return (CustomPreDownloadUpgradeInfoWrapper) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForCustomPreDownload", new String[0], "com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper");
        CustomPreDownloadUpgradeInfo client = ThanosCommonApi.queryForCustomPreDownload();
        // Both parts must be non-null. A result carrying only a target path still yields null.
        if (client != null && client.getUpgradeInfo() != null) {
            return new CustomPreDownloadUpgradeInfoWrapper(ThanosV2Helper.makeUpgradeInfoWrapper(client.getUpgradeInfo()), client.getTargetPath());
        }
        Log.i(TAG, "cannot invoke queryForCustomPreDownload with null");
        return null;
    }

    /**
     * Same null rule as queryForCustomPreDownload, but the wrapper also carries getUpgradeStep().
     * The log line is identical to the first method's, so the two cannot be told apart in the log.
     */
    @Override
    public CustomPreDownloadUpgradeInfoWrapper queryForCustomPreDownloadV2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3dcb705e6b42196566c2d2d86c80e065");
        if (patchProxyResult != null) {
            return (CustomPreDownloadUpgradeInfoWrapper) patchProxyResult.result;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "queryForCustomPreDownloadV2", new String[0], "com.bytedance.ttgame.module.thanos.api.v2.info.CustomPreDownloadUpgradeInfoWrapper");
        CustomPreDownloadUpgradeInfo client = ThanosCommonApi.queryForCustomPreDownloadV2();
        if (client != null && client.getUpgradeInfo() != null) {
            // The three-argument constructor is what adds the upgrade step to the result.
            return new CustomPreDownloadUpgradeInfoWrapper(ThanosV2Helper.makeUpgradeInfoWrapper(client.getUpgradeInfo()), client.getTargetPath(), client.getUpgradeStep());
        }
        Log.i(TAG, "cannot invoke queryForCustomPreDownload with null");
        return null;
    }

    /**
     * A null wrapper is logged and ignored, so nothing reaches ThanosCommonApi.
     */
    @Override
    public void notifyCustomPreDownloadFinished(UpgradeInfoWrapper upgradeInfoWrapper) {
        if (PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, this, changeQuickRedirect, false, "27129a8d53d3b008911e2981e5d7d802") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "notifyCustomPreDownloadFinished", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper"}, "void");
        if (upgradeInfoWrapper == null) {
            Log.i(TAG, "cannot invoke notifyCustomPreDownloadFinished with null");
            return;
        }
        ThanosCommonApi.notifyCustomPreDownloadFinished(ThanosV2Helper.convertToRealUpgradeInfo(upgradeInfoWrapper));
    }

    /**
     * No null check: the wrapper is converted and passed to ThanosCommonApi as it is, unlike
     * notifyCustomPreDownloadFinished.
     */
    @Override
    public boolean checkPreDownloadFinished(UpgradeInfoWrapper upgradeInfoWrapper) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, this, changeQuickRedirect, false, "17d6603b615e8b24cb5391bb9891c749");
        if (patchProxyResult != null) {
            // A proxied result must be a Boolean, because it is unboxed with booleanValue.
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        moduleApiMonitor.onApiEnter("thanos:impl:DEFAULT", "com.bytedance.ttgame.module.thanos.api.IThanosService", "com.bytedance.ttgame.module.thanos.impl.ThanosService", "checkPreDownloadFinished", new String[]{"com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper"}, "boolean");
        return ThanosCommonApi.checkPreDownloadFinished(ThanosV2Helper.convertToRealUpgradeInfo(upgradeInfoWrapper));
    }
}

/*
 * Builds and sends monitoring events for the hot-update lifecycle: update checks, downloads, patch
 * merges, installs, code loading, cold-launch timing, dex image operations, entry-info uploads,
 * restarts, server switching and internal errors. Most report methods fill up to three
 * JSONObjects: a category of dimensions, often seeded by getCommonParams; a numeric service or
 * metric object, often seeded by getDexSizeParams; and a free-text ctxExtra. They pass these to
 * MonitorManager.monitorStatusAndEvent with an event name and status, usually also to
 * MonitorReportHelper.buildMetricExtra and report, and then call flushBuffer, whose callback only
 * logs the outcome. Wrapper methods post the real work to the ThreadPoolUtil executor, while the
 * rest run on the caller's thread. The only shared state is coldLaunchRecord, which
 * initColdLaunchRecord sets once and reportColdLaunchTimeInner reads.
 */
package com.bytedance.thanos.common.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.thanos.BuildConfig;
import com.bytedance.thanos.ThanosApplication;
import com.bytedance.thanos.common.GlobalContext;
import com.bytedance.thanos.common.util.FileLogger;
import com.bytedance.thanos.common.util.PackageUtil;
import com.bytedance.thanos.common.util.PackageUtils;
import com.bytedance.thanos.common.util.ThanosLog;
import com.bytedance.thanos.common.util.ThanosState;
import com.bytedance.thanos.common.util.ThreadPoolUtil;
import com.bytedance.thanos.common.util.VersionUtil;
import com.bytedance.thanos.common.util.dexopt.DexOptUtil;
import com.bytedance.thanos.common.util.reflect.FieldAccessor;
import com.bytedance.thanos.hunter.ThanosHunterState;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.helper.ApkInfoHelper;
import com.bytedance.thanos.hunter.util.HunterLog;
import com.bytedance.thanos.v2.ThanosV2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and no instance state is used, so every method can be called without
 * creating an instance; the one piece of mutable state is the coldLaunchRecord field.
 */
public class ThanosEventReporter {
    /**
     * Event names passed as the first argument to monitorStatusAndEvent and
     * MonitorReportHelper.report; changing a value changes the event name recorded downstream, so
     * these strings must stay stable for existing dashboards or queries that match on them.
     */
    private static final String EVENT_SWITCH_TO_GAME_SERVER = "switch_to_game_server";
    private static final String EVENT_CHECK_GAME_SERVER = "check_game_server";
    private static final String EVENT_UPDATE_TO_OTHER_SERVER = "update_to_other_server";
    private static final String EVENT_HOTUPDATE_PROTECTED = "hotupdate_protected";
    private static final String EVENT_MIGRATE_CHANNEL_INFO = "migrate_channel_info";
    private static final String EVENT_COLD_LAUNCH_TIME = "cold_launch_time";
    private static final String EVENT_DEXIMAGE_OPERATION = "deximage_operation";
    private static final String EVENT_REGISTER_SECONDARY_DEX = "register_secondary_dex";
    private static final String EVENT_ENTER_SYSTEM_INSTALLER = "enter_system_installer";
    private static final String EVENT_UPDATE_CHECK_START = "update_check_start";
    private static final String EVENT_UPDATE_DOWNLOAD_START = "update_download_start";
    private static final String EVENT_HOT_UPDATE_START = "hot_update_start";

    /**
     * Switch-type codes that describeSwitchType turns into text; any other int, including a
     * negative one, is reported as "unknown".
     */
    public static final int SWITCH_TYPE_CANT_SWITCH = 0;
    public static final int SWITCH_TYPE_UPDATE = 1;
    public static final int SWITCH_TYPE_CLEAR_DATA = 2;

    /**
     * User-action codes; reportSwitchToGameServer also passes the raw value on as the event
     * status, so agree becomes status 0 and reject becomes status 1.
     */
    public static final int USER_ACTION_AGREE = 0;
    public static final int USER_ACTION_REJECT = 1;

    /**
     * Network status codes for reportCheckGameServer; describeNetStatus maps NET_STATUS_UNKNOWN
     * and every unlisted value to the same "unknown" text.
     */
    public static final int NET_STATUS_SUCCESS = 0;
    public static final int NET_STATUS_ERROR = 1;
    public static final int NET_STATUS_UNKNOWN = 2;

    /**
     * Install-type codes compared against the values from VersionUtil.getInstallType and against
     * caller-supplied target or last types; describeInstallType reports anything else, including
     * the -1 default used when lookups fail, as "unknown".
     */
    public static final int INSTALL_TYPE_OFFICIAL = 0;
    public static final int INSTALL_TYPE_PREEMPTIVE = 1;

    /**
     * One tag shared by ThanosLog, android.util.Log and FileLogger output from this class, so all
     * reporter lines can be filtered together.
     */
    private static final String LOG_TAG = "reporter";

    /**
     * Event name used only by reportMarkNeedUploadEntryInfos.
     */
    private static final String MARK_NEED_UPLOAD_ENTRY_INFO_EVENT = "mark_need_upload_entry_info";

    /**
     * Event name used only by reportUploadEntryInfo.
     */
    private static final String UPLOAD_ENTRY_INFO_EVENT = "upload_entry_info";

    /**
     * 上传 包入口信息
     */
    private static final String START_UPLOAD_ENTRY_INFO_EVENT = "start_upload_entry_info";

    /**
     * 开始计算 包入口信息
     */
    private static final String START_CALCULATE_ENTRY_INFO_EVENT = "start_calculate_entry_info";

    /**
     * 计算 包入口信息成功
     */
    private static final String CALCULATE_ENTRY_INFO_SUCCESS_EVENT = "calculate_entry_info_success";

    /**
     * Launch timings captured during startup. It is volatile so that the pool thread running
     * reportColdLaunchTimeInner sees the object published by initColdLaunchRecord; it stays null
     * until that call, and it is never reset once set.
     */
    private static volatile ColdLaunchTiming coldLaunchRecord;

    /**
     * 需要重启
     */
    private static final String RESTART_APP_EVENT = "restart_app";


    /**
     * 更新检查结束事件
     */
    private static final String UPDATE_CHECK_FINISH_EVENT = "update_check_finish";

    /**
     * 更新下载结束事件
     */
    private static final String UPDATE_DOWNLOAD_FINISH_EVENT = "update_download_finish";

    /**
     * 补丁合并结束事件
     */
    private static final String UPDATE_PATCH_FINISH_EVENT = "update_patch_finish";

    /**
     * 安装逻辑结束事件
     */
    private static final String HOT_UPDATE_INSTALL_FINISH_EVENT = "hot_update_install_finish";

    /**
     * 加载最新版本代码事件
     */
    private static final String HOT_UPDATE_LOAD_FINISH_EVENT = "hot_update_load_finish";

    /**
     * Thanos中上报错误
     */
    private static final String THANOS_ERROR_EVENT = "thanos_error";


    /**
     * Returns at once and runs reportEnterSystemInstallerInner on the shared executor; the
     * arguments are captured as finals by the anonymous Runnable.
     */
    public static void reportEnterSystemInstaller(final boolean preDownload, final String apkPath,
                                                  final String installReason) {
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportEnterSystemInstallerInner(preDownload, apkPath, installReason);
            }
        });
    }


    /**
     * Synchronous body of the installer event. Service holds only the dex size fields (empty when
     * not hot-updated), category holds the common params plus the three arguments, and there is no
     * ctxExtra; the status sent is always 0.
     */
    public static void reportEnterSystemInstallerInner(final boolean preDownload, final String apkPath,
                                                       final String installReason) {
        final JSONObject service = getDexSizeParams();
        final JSONObject category = getCommonParams();
        try {
            // putOpt skips a null value, so a null apkPath or installReason simply leaves that key
            // out instead of throwing; a JSON failure is printed and the event is still sent with
            // what was collected.
            category.putOpt("pre_download", preDownload)
                    .putOpt("apkPath", apkPath).putOpt("install_reason", installReason);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        ThanosLog.i(LOG_TAG, "enter_system_installer: " + category + service);

        // Null is passed as ctxExtra both to monitorStatusAndEvent and to buildMetricExtra, so
        // those calls must accept a missing extra object.
        final JSONObject ctxExtra = null;
        MonitorManager.getInstance().monitorStatusAndEvent(
                EVENT_ENTER_SYSTEM_INSTALLER, 0,
                category, service, ctxExtra);
        JSONObject extra = MonitorReportHelper.buildMetricExtra(
                service, category, ctxExtra,
                false);
        MonitorReportHelper.report(
                EVENT_ENTER_SYSTEM_INSTALLER, extra);
        // Asks the monitor to send buffered data now; the callback only records the boolean result
        // in the file log, and no retry happens on false.
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportEnterSystemInstallerInner result : " + result);
            }
        });
    }

    /**
     * Asynchronous wrapper; the caller's thread only queues the Runnable on the ThreadPoolUtil
     * executor.
     */
    public static void reportRegisterSecondaryDex(final boolean success, final long duration, final String errorMessage) {
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportRegisterSecondaryDexInner(success, duration, errorMessage);
            }
        });
    }

    /**
     * Duration is added only when positive, so 0 or a negative value leaves no duration key. For
     * example, 0 ms is indistinguishable from an unmeasured duration in the report.
     */
    public static void reportRegisterSecondaryDexInner(final boolean success, final long duration, final String errorMessage) {
        final JSONObject service = getDexSizeParams();
        if (duration > 0L){
            try {
                service.putOpt("duration", duration);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        final JSONObject category = getCommonParams();
        try {
            category.putOpt("success", success);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // If errorMessage is null, putOpt adds nothing and ctxExtra is sent as an empty object
        // rather than with a "null" entry.
        final JSONObject ctxExtra = new JSONObject();
        try {
            ctxExtra.putOpt("error_message", errorMessage);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The log line concatenates the three objects' JSON text directly, with no separators
        // between them.
        ThanosLog.i(LOG_TAG, "register_secondary_dex: " + category + service + ctxExtra);

        MonitorManager.getInstance().monitorStatusAndEvent(
                EVENT_REGISTER_SECONDARY_DEX, 0,
                category, service, ctxExtra);
        JSONObject extra = MonitorReportHelper.buildMetricExtra(
                service, category, ctxExtra,
                false);
        MonitorReportHelper.report(
                EVENT_REGISTER_SECONDARY_DEX, extra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportRegisterSecondaryDexInner result : " + result);
            }
        });
    }

    /**
     * String labels intended for the operation argument of reportDeximageOperation; whichever
     * string is passed ends up verbatim under the "operation" category key.
     */
    public static final class DexOptOperation {
        public static final String OP_COMPOSE = "compose";
        public static final String OP_COMPILE_HOT_METHOD = "compile_hot_method";
        public static final String OP_REGISTER_DEX_TO_JIT = "register_dex_to_jit";
        public static final String OP_COMMAND_COMPILE = "command_compile";
    }

    /**
     * Asynchronous wrapper around reportDeximageOperationInner; all five values are captured as
     * finals and forwarded unchanged.
     */
    public static void reportDeximageOperation(final int operationResult, final long duration, final String operation,
                                               final String normalOutput, final String errorOutput) {
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportDeximageOperationInner(operationResult,duration, operation, normalOutput, errorOutput);
            }
        });
    }

    public static void reportDeximageOperationInner(final int operationResult, final long duration, final String operation,
                                                    final String normalOutput, final String errorOutput) {
        // Null outputs are replaced by empty strings so that normal_output and error_output are
        // always present in ctxExtra; a plain putOpt of null would have dropped the key.
        final String tmpNormalOutput = null == normalOutput ? "" : normalOutput;
        final String tmpErrorOutput = null == errorOutput ? "" : errorOutput;
        final JSONObject service = getDexSizeParams();
        // operation_duration is only recorded when positive; the operation's result code goes into
        // the category instead, so it is searchable as a dimension.
        if (duration > 0L){
            try {
                service.putOpt("operation_duration", duration);
            } catch(Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        final JSONObject category = getCommonParams();
        try {
            category.putOpt("operation_result", operationResult)
                    .putOpt("operation", operation);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        final JSONObject ctxExtra = new JSONObject();
        try {
            ctxExtra.putOpt("normal_output", tmpNormalOutput)
                    .putOpt("error_output", tmpErrorOutput);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Logged before sending so the local log holds the full payload even if the later monitor
        // calls fail.
        ThanosLog.i(LOG_TAG, "deximage_operation: " + category + service + ctxExtra);

        MonitorManager.getInstance().monitorStatusAndEvent(
                EVENT_DEXIMAGE_OPERATION, 0,
                category, service, ctxExtra);
        JSONObject extra = MonitorReportHelper.buildMetricExtra(
                service, category, ctxExtra,
                false);
        MonitorReportHelper.report(
                EVENT_DEXIMAGE_OPERATION, extra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportDeximageOperationInner result : " + result);
            }
        });
    }

    /**
     * Synchronized with a null check, so the first call wins and every later call in the same
     * process is ignored, even with different numbers. For example, calling it with
     * beforeHostAttach 10 and then 20 keeps 10 until the process ends.
     */
    public static synchronized void initColdLaunchRecord(long beforeHostAttach,
                                                         long hostAttach,
                                                         long beforeHostOnCreate,
                                                         long hostOnCreate,
                                                         long afterHostOnCreate,
                                                         long attachStartToOnCreateEnd,
                                                         long createNewClassLoader,
                                                         long installContentProviders,
                                                         long installIncreReceivers,
                                                         long loadFromLocal,
                                                         long loadThanosSdk) {
        if (coldLaunchRecord != null) {
            return;
        }
        // All eleven values are frozen in an immutable ColdLaunchTiming and published through the
        // volatile field in one write, so a reader sees either null or a complete record.
        coldLaunchRecord = new ColdLaunchTiming(beforeHostAttach,
                hostAttach,
                beforeHostOnCreate,
                hostOnCreate,
                afterHostOnCreate,
                attachStartToOnCreateEnd,
                createNewClassLoader,
                installContentProviders,
                installIncreReceivers,
                loadFromLocal,
                loadThanosSdk);
    }

    /**
     * Asynchronous wrapper; reportColdLaunchTimeInner reads coldLaunchRecord on the pool thread at
     * run time, so a record set after this call but before the task runs is still picked up.
     */
    public static void reportColdLaunchTime(final long appStartCompleteDuration,
                                            final long appStartTime,
                                            final boolean firstColdLaunch) {
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportColdLaunchTimeInner(appStartCompleteDuration, appStartTime, firstColdLaunch);
            }
        });
    }

    public static void reportColdLaunchTimeInner(final long appStartCompleteDuration,
                                                 final long appStartTime,
                                                 final boolean firstColdLaunch) {
        // Requires GlobalContext.appContext to be set; the method dereferences it with no null
        // check.
        final Context context = GlobalContext.appContext;
        boolean isThanosEnabled = ThanosState.isHotUpdated();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Reads the volatile field once into a local, so the null check and the later field reads
        // all see the same record.
        final ColdLaunchTiming record = coldLaunchRecord;
        // GlobalContext.application is cast to ThanosApplication, so this only works when the
        // running Application is that class; otherwise the cast throws on the pool thread.
        final long thanosStartTime = ((ThanosApplication) GlobalContext.application).getThanosApplicationStartTime();
        final long thanosDuration = appStartTime - thanosStartTime;
        // The Thanos-relative duration is accepted only when the Thanos start time is known, not
        // after the app start, and under 20000. Example: thanosStart 1000 and appStart 4500 give
        // 3500, which is valid; appStart 25000 with the same start gives 24000 and is rejected.
        final boolean validThanosDuration =
                thanosStartTime > 0
                && appStartTime >= thanosStartTime
                && thanosDuration < 20000L;
        // Debuggable is detected from the manifest flag, not from a build constant, so it follows
        // the installed package's flag.
        boolean isDebug = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;

        JSONObject service = getDexSizeParams();
        try {
            // Without a record none of the timing keys are written; the category's
            // has_cold_launch_report_data flag then records that the record was missing.
            if (record != null) {
                service.putOpt("before_host_att", record.beforeHostAttach)
                        .putOpt("host_att", record.hostAttach)
                        .putOpt("before_host_oncre", record.beforeHostOnCreate)
                        .putOpt("host_oncre", record.hostOnCreate)
                        .putOpt("after_host_oncre", record.afterHostOnCreate)
                        .putOpt("att_start_to_oncre_end", record.attachStartToOnCreateEnd);
                // The five class-loader and SDK-loading timings are only sent when a hot update is
                // active; otherwise only the six host lifecycle timings appear.
                if (isThanosEnabled) {
                        service.putOpt("create_new_class_loader", record.createNewClassLoader)
                        .putOpt("install_content_providers", record.installContentProviders)
                        .putOpt("install_incre_receivers", record.installIncreReceivers)
                        .putOpt("load_from_local", record.loadFromLocal)
                        .putOpt("load_thanos_sdk", record.loadThanosSdk)
                    ;
                }
            }
            // The Thanos-relative duration is nested inside the positive-duration check, so it is
            // sent only when both the overall duration is positive and validThanosDuration holds.
            if (appStartCompleteDuration > 0L) {
                service.putOpt("app_start_complete_duration", appStartCompleteDuration);
                if (validThanosDuration) {
                    service.putOpt("app_start_complete_duration_thanos", thanosDuration);
                }
            }
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportColdLaunchTime error", e);
        }
        JSONObject category = getCommonParams();
        try {
            // These flags let the backend tell why a metric is absent: for example,
            // first_cold_launch true with has_app_start_complete_duration false means no
            // completion time was supplied.
            category.putOpt("first_cold_launch", firstColdLaunch)
                    .putOpt("has_cold_launch_report_data", record != null)
                    .putOpt("has_app_start_complete_duration", appStartCompleteDuration > 0L)
                    .putOpt("is_thanos_duration_valid", validThanosDuration);
            // When the Thanos duration is rejected, the reason is written as text. Example:
            // thanosStart 0 and appStart 500 give "thanos_start: 0, app_start: 500, duration:
            // 500", because a zero start time fails the first test.
            if (!validThanosDuration) {
                if (appStartTime > 0L) {
                    category.putOpt("invalid_thanos_duration",
                                    "thanos_start: " + thanosStartTime
                                            + ", app_start: " + appStartTime
                                            + ", duration: " + thanosDuration
                                   );
                } else {
                    // Any non-positive appStartTime, not just -1, is recorded with this fixed
                    // "app_start: -1" text.
                    category.putOpt("invalid_thanos_duration", "app_start: -1");
                }
            }
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportColdLaunchTime error", e);
        }
        ThanosLog.i(LOG_TAG, "cold_launch_time: " + category + service);
        // Debuggable builds also print the payload to logcat, in addition to the ThanosLog line
        // above.
        if (isDebug) {
            Log.i(LOG_TAG, "cold_launch_time: " + category + service);
        }

        final JSONObject ctxExtra = null;
        MonitorManager.getInstance().monitorStatusAndEvent(
                EVENT_COLD_LAUNCH_TIME, 0,
                category, service, ctxExtra);
        JSONObject extra = MonitorReportHelper.buildMetricExtra(
                service, category, ctxExtra,
                false);
        MonitorReportHelper.report(
                EVENT_COLD_LAUNCH_TIME, extra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportColdLaunchTime result : " + result);
            }
        });
    }

    /**
     * Builds the category dimensions shared by most events: process, API level, hot-update state,
     * current and base apk identities and version codes, current and base SDK versions, device
     * build fields and the debuggable flag. It never returns null; on a JSON error it returns the
     * object as filled so far.
     */
    public static JSONObject getCommonParams() {
        JSONObject category = new JSONObject();
        Context appContext = GlobalContext.appContext;
        boolean isThanosEnabled = ThanosState.isHotUpdated();
        String os;
        // Produces labels such as "OSAPI29" from the running device's SDK level.
        os = "OSAPI" + Build.VERSION.SDK_INT;
        // hot_update_state is the only field telling a hot-updated process ("hotUpdate") apart
        // from one running the installed code ("old").
        final String hotUpdate = isThanosEnabled ? "hotUpdate" : "old";
        String processName = PackageUtils.getProcessName(appContext);
        final ApkInfo apkInfo = ApkInfoHelper.getCurrentApkInfo(appContext);
        boolean debuggable = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
        // Defaults used when ApkInfoHelper returns null: both identities become "empty" and both
        // version codes become -1, so reports still carry every key.
        String apkIdentity = "empty";
        int versionCode = -1;
        String baseApkIdentity = "empty";
        int baseVersionCode = -1;
        if (apkInfo != null) {
            versionCode = apkInfo.versionCode;
            baseVersionCode = apkInfo.baseVersionCode;
            apkIdentity = apkInfo.apkIdentity;
            baseApkIdentity = apkInfo.baseApkIdentity;
        }
        // Done before the try block; getBaseThanosVersion catches its own failures and always
        // returns a string.
        String baseThanosVersion = getBaseThanosVersion();
        try {
            String fingerprint = android.os.Build.FINGERPRINT;
            String androidModel = android.os.Build.MODEL;
            String brand = android.os.Build.BRAND;
            String manufacturer = android.os.Build.MANUFACTURER;
            category.putOpt("process_name", processName)
                    .putOpt("os_api", os)
                    .putOpt("hot_update_state", hotUpdate)
                    .putOpt("apk_identity", apkIdentity)
                    .putOpt("base_apk_identity", baseApkIdentity)
                    .putOpt("version_code", versionCode)
                    .putOpt("base_version_code", baseVersionCode)
                    .putOpt("thanos_sdk_version", BuildConfig.VERSION_NAME)
                    .putOpt("base_thanos_sdk_version", baseThanosVersion)
                    .putOpt("rom_fingureprint", fingerprint)
                    .putOpt("model", androidModel)
                    .putOpt("brand", brand)
                    .putOpt("manufacturer", manufacturer)
                    .putOpt("debuggable", debuggable)
            ;

            // aid and did are added only when a global config exists; the getter is called again
            // for each field, so each read sees the config as it is at that moment.
            if (ThanosV2.getGlobalThanosConfig() != null) {
                category.putOpt("host_aid_str", ThanosV2.getGlobalThanosConfig().aid)
                        .putOpt("host_did_str", ThanosV2.getGlobalThanosConfig().did);
            }
            // product_load_state is only meaningful, and only added, in a hot-updated process.
            if (isThanosEnabled) {
                category.putOpt("product_load_state", DexOptUtil.getProductLoadState());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The JSONException object itself is stored under json_error so the report shows that
            // the category is incomplete; a failure here is only printed.
            try {
                category.putOpt("json_error", e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return category;
    }

    /**
     * Returns the dex output sizes as the starting numeric object for several events. When no hot
     * update is active it returns an empty object, never null, so callers can add keys to it in
     * every case.
     */
    private static JSONObject getDexSizeParams() {
        JSONObject dexSizeParams = new JSONObject();
        if (!ThanosState.isHotUpdated()) {
            return dexSizeParams;
        }
        try {
            DexOptUtil.DexOptSizeInfo dexOptSizeInfo = DexOptUtil.getDexOptSizeInfo();
            if (dexOptSizeInfo != null) {
                // The keys depend on the API level: on API 25 the object gets art_size and
                // dex_size; on API 28 it gets art_size, odex_size and vdex_size; below 24 only
                // dex_size is written.
                if (Build.VERSION.SDK_INT >= 24) {
                    dexSizeParams.putOpt("art_size", dexOptSizeInfo.artSize);
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    dexSizeParams.putOpt("odex_size", dexOptSizeInfo.odexSize)
                                 .putOpt("vdex_size", dexOptSizeInfo.vdexSize);
                } else {
                    dexSizeParams.putOpt("dex_size", dexOptSizeInfo.dexSize);
                }
            }
        } catch (Throwable throwable) {
            // Any failure while reading sizes is printed and the partly filled object is still
            // returned, so a size lookup error never blocks the event.
            throwable.printStackTrace();
        }
        return dexSizeParams;
    }

    /**
     * Returns the SDK version of the base package. Without a hot update the running BuildConfig is
     * the base one, so its VERSION_NAME is returned directly.
     */
    private static String getBaseThanosVersion() {
        if (!ThanosState.isHotUpdated()) {
            return BuildConfig.VERSION_NAME;
        }
        String oldThanosVersion;
        try {
            // Loads the same BuildConfig class name through ThanosApplication.oldClassLoader, so
            // the class resolved there can differ from the one linked into this code, and reads
            // its static VERSION_NAME reflectively.
            Class oldBuildClass = ThanosApplication.oldClassLoader.loadClass(
                    BuildConfig.class.getName());
            oldThanosVersion = (String) FieldAccessor.getStaticField(oldBuildClass, "VERSION_NAME");
        } catch (Throwable throwable) {
            // Any failure, such as a missing class loader, class or field, yields the literal
            // "unknown" instead of an exception.
            oldThanosVersion = "unknown";
        }
        return oldThanosVersion;
    }

    /**
     * Runs synchronously on the caller's thread and does not use getCommonParams, so the event has
     * only the migrate result as a dimension. migrateResult is sent both as the category value and
     * as the event status.
     */
    public static void reportMigrateChannelInfo(int oldVersionCode, int newVersionCode, String oldApkIdentity, String newApkIdentity, String curNewApkIdentity, int migrateResult) {
        final int success = migrateResult;
        JSONObject category = new JSONObject();
        try {
            category.putOpt("migrate-result", success);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportMigrateChannelInfo error", e);
        }
        JSONObject ctxExtra = new JSONObject();
        try {
            // The detail is a hand-built text, not nested JSON. Example: versions 100 and 101 give
            // "{oldVersionCode: 100, newVersionCode: 101, ...}"; null identities appear as the
            // word null.
            String detail = "{" +
                    "oldVersionCode: " + oldVersionCode + ", " +
                    "newVersionCode: " + newVersionCode + ", " +
                    "oldApkIdentity: " + oldApkIdentity + ", " +
                    "newApkIdentity: " + newApkIdentity + ", " +
                    "curNewApkIdentity: " + curNewApkIdentity + ", " +
                    "success: " + success +
                    "}";
            ctxExtra.putOpt("detail", detail);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportMigrateChannelInfo error", e);
        }
        ThanosLog.i(LOG_TAG, "migrate_channel_info, category: " + category + ", logExtra: " + ctxExtra);
        // No numeric object exists for this event, so null is passed as the service argument, and
        // buildMetricExtra gets true as its last argument unlike the dex-based events.
        MonitorManager.getInstance().monitorStatusAndEvent(EVENT_MIGRATE_CHANNEL_INFO,
                success, category, null, ctxExtra);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, ctxExtra, true);
        MonitorReportHelper.report(EVENT_MIGRATE_CHANNEL_INFO, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportMigrateChannelInfo result : " + result);
            }
        });
    }

    /**
     * Asynchronous wrapper; curVersion and newVersion are captured by the anonymous Runnable,
     * which the language allows because neither is reassigned.
     */
    public static void reportHotUpdateProtected(int curVersion, int newVersion) {
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportHotUpdateProtectedInner(curVersion, newVersion);
            }
        });
    }

    public static void reportHotUpdateProtectedInner(int curVersion, int newVersion) {
        JSONObject category = getCommonParams();
        try {
            // Both versions are joined into one dimension value, for example 3 and 5 become "3 ->
            // 5", so each transition is one category value.
            category.putOpt("cur_ver_new_ver", curVersion + " -> " + newVersion);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportHotUpdateProtected error", e);
        }
        ThanosLog.i(LOG_TAG, EVENT_HOTUPDATE_PROTECTED + ": " + category.toString());
        MonitorManager.getInstance().monitorStatusAndEvent(EVENT_HOTUPDATE_PROTECTED,
                0, category, null, null);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, null, false);
        MonitorReportHelper.report(EVENT_HOTUPDATE_PROTECTED, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportHotUpdateProtected result : " + result);
            }
        });
    }

    /**
     * 需要重启
     * */
    public static void reportRestartApp(String restartState, String message) {
        // Falls back to "unknown" when the host info lookup throws, so the event is still sent.
        String channel = "unknown";
        try {
            channel = ThanosHunterState.getHostInfo().getChannel();
        } catch (Throwable throwable) {
            Log.e("gsdk_thanos", "reportRestartApp channel error");
        }

        JSONObject category = new JSONObject();
        try {
            // The channel is part of the key name itself. Example: channel "abc" gives key
            // "abc_restart_state"; a null channel gives "null_restart_state" through string
            // concatenation.
            category.putOpt(channel + "_restart_state", restartState);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportRestartApp error", e);
            Log.e("gsdk_thanos", "reportRestartApp error", e);
        }

        JSONObject ext = new JSONObject();
        try {
            ext.putOpt("message", message);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportRestartApp error", e);
            Log.e("gsdk_thanos", "reportRestartApp error", e);
        }

        ThanosLog.i(LOG_TAG, RESTART_APP_EVENT + ": " + category.toString() + ext.toString());
        // Unlike most events this one is also always written to logcat under a separate tag, in
        // debuggable and release builds alike.
        Log.i("gsdk_thanos", RESTART_APP_EVENT + ": " + category.toString() + ext.toString());

        MonitorManager.getInstance().monitorStatusAndEvent(RESTART_APP_EVENT,
                0, category, null, ext);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, ext, true);
        MonitorReportHelper.report(RESTART_APP_EVENT, metricExtra);
        // The flush result goes to both logcat and the file log.
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                Log.i("gsdk_thanos", "reportRestartApp result : " + result);
                FileLogger.log(LOG_TAG, "reportRestartApp result : " + result);
            }
        });
    }

    /**
     * Synchronous and without common params: the category holds only the four identifiers
     * supplied, and the free-text message goes into the extra object.
     */
    public static void reportMarkNeedUploadEntryInfos(int packageVersion, String currentApkIdentity, int targetPackageVersion, String channel, String message) {
        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("current_apk_identity", currentApkIdentity)
                    .putOpt("target_package_version", targetPackageVersion)
                    .putOpt("channel", channel);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportMarkNeedUploadEntryInfos error", e);
        }

        JSONObject ext = new JSONObject();
        try {
            ext.putOpt("message", message);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportMarkNeedUploadEntryInfos error", e);
        }

        ThanosLog.i(LOG_TAG, MARK_NEED_UPLOAD_ENTRY_INFO_EVENT + ": " + category.toString() + ext.toString());

        MonitorManager.getInstance().monitorStatusAndEvent(MARK_NEED_UPLOAD_ENTRY_INFO_EVENT,
                0, category, null, ext);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, ext, true);
        MonitorReportHelper.report(MARK_NEED_UPLOAD_ENTRY_INFO_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportMarkNeedUploadEntryInfos result : " + result);
            }
        });
    }

    /**
     * The success flag is stored inverted as a number: true becomes is_success 0 and false becomes
     * is_success 1, while the status sent is always 0.
     */
    public static void reportUploadEntryInfo(int packageVersion, String currentApkIdentity, String channel, boolean success, int code, String message) {
        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("current_apk_identity", currentApkIdentity)
                    .putOpt("channel", channel)
                    .putOpt("is_success", success ? 0 : 1)
                    .putOpt("code", code);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUploadEntryInfo error", e);
        }

        JSONObject ext = new JSONObject();
        try {
            ext.putOpt("message", message);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUploadEntryInfo error", e);
        }

        ThanosLog.i(LOG_TAG, UPLOAD_ENTRY_INFO_EVENT + ": " + category.toString() + ext.toString());

        MonitorManager.getInstance().monitorStatusAndEvent(UPLOAD_ENTRY_INFO_EVENT,
                0, category, null, ext);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, ext, true);
        MonitorReportHelper.report(UPLOAD_ENTRY_INFO_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportUploadEntryInfo result : " + result);
            }
        });
    }

    /**
     * update_channel is added only when the host reports a non-empty value. Only JSONException is
     * caught around this block, so any other exception from the host info lookup leaves the method
     * before anything is sent.
     */
    public static void reportStartCalculateEntryInfos(int packageVersion, String currentApkIdentity, String channel) {
        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("current_apk_identity", currentApkIdentity)
                    .putOpt("channel", channel);
            // The update channel is read twice, once for the test and once for the value, so both
            // reads must give the same answer for the check to hold.
            if (!TextUtils.isEmpty(ThanosHunterState.getHostInfo().getUpdateChannel())) {
                category.putOpt("update_channel", ThanosHunterState.getHostInfo().getUpdateChannel());
            }
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportStartCalculateEntryInfos error", e);
        }

        ThanosLog.i(LOG_TAG, START_CALCULATE_ENTRY_INFO_EVENT + ": " + category.toString());

        MonitorManager.getInstance().monitorStatusAndEvent(START_CALCULATE_ENTRY_INFO_EVENT,
                0, category, null, null);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, null, true);
        MonitorReportHelper.report(START_CALCULATE_ENTRY_INFO_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportStartCalculateEntryInfos result : " + result);
            }
        });
    }

    /**
     * Same shape as reportStartCalculateEntryInfos, with no extra object; the two events are told
     * apart only by name.
     */
    public static void reportCalculateEntryInfosSuccess(int packageVersion, String currentApkIdentity, String channel) {
        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("current_apk_identity", currentApkIdentity)
                    .putOpt("channel", channel);
            if (!TextUtils.isEmpty(ThanosHunterState.getHostInfo().getUpdateChannel())) {
                category.putOpt("update_channel", ThanosHunterState.getHostInfo().getUpdateChannel());
            }
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportCalculateEntryInfosSuccess error", e);
        }

        ThanosLog.i(LOG_TAG, CALCULATE_ENTRY_INFO_SUCCESS_EVENT + ": " + category.toString());

        MonitorManager.getInstance().monitorStatusAndEvent(CALCULATE_ENTRY_INFO_SUCCESS_EVENT,
                0, category, null, null);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, null, true);
        MonitorReportHelper.report(CALCULATE_ENTRY_INFO_SUCCESS_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportCalculateEntryInfosSuccess result : " + result);
            }
        });
    }

    /**
     * Same category as the calculate events, plus a free-text message in the extra object.
     */
    public static void reportStartUploadEntryInfos(int packageVersion, String currentApkIdentity, String channel, String message) {
        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("current_apk_identity", currentApkIdentity)
                    .putOpt("channel", channel);
            if (!TextUtils.isEmpty(ThanosHunterState.getHostInfo().getUpdateChannel())) {
                category.putOpt("update_channel", ThanosHunterState.getHostInfo().getUpdateChannel());
            }
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportStartUploadEntryInfos error", e);
        }

        JSONObject ext = new JSONObject();
        try {
            ext.putOpt("message", message);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportStartUploadEntryInfos error", e);
        }

        ThanosLog.i(LOG_TAG, START_UPLOAD_ENTRY_INFO_EVENT + ": " + category.toString() + ext.toString());

        MonitorManager.getInstance().monitorStatusAndEvent(START_UPLOAD_ENTRY_INFO_EVENT,
                0, category, null, ext);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, ext, true);
        MonitorReportHelper.report(START_UPLOAD_ENTRY_INFO_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportStartUploadEntryInfos result : " + result);
            }
        });
    }

    /**
     * 开始检查更新
     */
    public static void reportUpdateCheckStartEvent(int packageVersion, boolean fromGameServer) {
        // fromGameServer is stored as the string "true" or "false", not a JSON boolean, and the
        // same convention is used by the other update events. The status of -1 is passed for start
        // events.
        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer));
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdateCheckStartEvent error", e);
        }

        ThanosLog.i(LOG_TAG, EVENT_UPDATE_CHECK_START + ": " + category.toString());
        MonitorManager.getInstance().monitorStatusAndEvent(EVENT_UPDATE_CHECK_START,
                -1, category, null, null);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, null, true);
        MonitorReportHelper.report(EVENT_UPDATE_CHECK_START, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportUpdateCheckStartEvent result : " + result);
            }
        });
    }

    /**
     * 检查更新完毕
     */
    public static void reportUpdateCheckFinishEvent(int packageVersion,
                                             String targetPackageVersion,
                                             int status,
                                             int updateCheckResult,
                                             String downloadType,
                                             String packType,
                                             boolean fromGameServer,
                                             int errorCode,
                                             String errorMsg) {
        // The status is passed only as the event status, not as a category key.
        // targetPackageVersion arrives as a String here, unlike the int used by the download and
        // patch events.
        JSONObject category = new JSONObject();
        JSONObject ctxExtra = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("target_package_version", targetPackageVersion)
                    .putOpt("updateCheckResult", updateCheckResult)
                    .putOpt("downloadType", downloadType)
                    .putOpt("packType", packType)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer))
                    .putOpt("error_code", errorCode);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdateCheckFinishEvent error", e);
        }
        try {
            // A null errorMsg leaves ctxExtra empty, because putOpt skips null values.
            ctxExtra.putOpt("error_msg", errorMsg);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdateCheckFinishEvent error", e);
        }

        ThanosLog.i(LOG_TAG, UPDATE_CHECK_FINISH_EVENT + ": " + category.toString() + ctxExtra.toString());
        MonitorManager.getInstance().monitorStatusAndEvent(UPDATE_CHECK_FINISH_EVENT,
                status, category, null, ctxExtra);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, ctxExtra, true);
        MonitorReportHelper.report(UPDATE_CHECK_FINISH_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportUpdateCheckFinishEvent result : " + result);
            }
        });
    }

    /**
     * 下载开始事件
     */
    public static void reportUpdateDownloadStartEvent(int packageVersion,
                                               int targetPackageVersion,
                                               int packageType,
                                               int downloadType,
                                               boolean fromGameServer) {
        // Status -1 as for the other start events; packageType and downloadType are sent as raw
        // ints, not as text.
        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("target_package_version", targetPackageVersion)
                    .putOpt("package_type", packageType)
                    .putOpt("downloadType", downloadType)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer));
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdateDownloadStartEvent error", e);
        }
        ThanosLog.i(LOG_TAG, EVENT_UPDATE_DOWNLOAD_START + ": " + category.toString());
        MonitorManager.getInstance().monitorStatusAndEvent(EVENT_UPDATE_DOWNLOAD_START,
                -1, category, null, null);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, null, true);
        MonitorReportHelper.report(EVENT_UPDATE_DOWNLOAD_START, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportUpdateDownloadStartEvent result : " + result);
            }
        });
    }

    /**
     * 下载结束事件，记录下载的时长，包大小，速度等
     */
    public static void reportUpdateDownloadFinishEvent(int packageVersion,
                                                int targetPackageVersion,
                                                int status,
                                                int packageType,
                                                long downloadDuration,
                                                long downloadSize,
                                                int downloadType,
                                                boolean fromGameServer,
                                                int errorCode,
                                                String errorMsg) {
        // A negative duration or size leaves its key out, so callers can pass -1 for a value that
        // was not measured.
        JSONObject metric = new JSONObject();
        try {
            if (downloadDuration >= 0) {
                metric.putOpt("download_duration", downloadDuration);
            }
            if (downloadSize >= 0) {
                metric.putOpt("download_size", downloadSize);
            }
            // Speed is whole-number long division, guarded against a zero duration. Example:
            // 5,000,000 bytes over 2,000 gives 2500; 999 over 1,000 gives 0. It uses whatever
            // units the caller's duration has.
            if (downloadDuration > 0 && downloadSize >= 0) {
                metric.putOpt("download_speed", downloadSize / downloadDuration);
            }
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdateDownloadFinishEvent error", e);
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("target_package_version", targetPackageVersion)
                    .putOpt("package_type", packageType)
                    .putOpt("downloadType", downloadType)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer))
                    .putOpt("error_code", errorCode);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdateDownloadFinishEvent error", e);
        }

        JSONObject ctxExtra = new JSONObject();
        try {
            ctxExtra.putOpt("error_msg", errorMsg);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdateDownloadFinishEvent error", e);
        }
        ThanosLog.i(LOG_TAG, UPDATE_DOWNLOAD_FINISH_EVENT + ": " + category.toString() + metric.toString() + ctxExtra.toString());
        // Here the metric object goes in the service slot, so the download numbers travel beside
        // the dimensions.
        MonitorManager.getInstance().monitorStatusAndEvent(UPDATE_DOWNLOAD_FINISH_EVENT,
                status, category, metric, ctxExtra);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                metric, category, ctxExtra, true);
        MonitorReportHelper.report(UPDATE_DOWNLOAD_FINISH_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportUpdateDownloadFinishEvent result : " + result);
            }
        });
    }

    /**
     * 补丁合并完成事件，包含合并耗时，合并前包大小，合并后包大小，节省流量，补丁大小，各步骤耗时等
     */
    public static void reportUpdatePatchFinishEvent(int packageVersion,
                                             int packageType,
                                             int targetPackageVersion,
                                             int status,
                                             int downloadType,
                                             long patchTotalDuration,
                                             long patchPatchDuration,
                                             long patchCheckDuration,
                                             float saveSize,
                                             float patchSize,
                                             float oldPackageSize,
                                             float targetPackageSize,
                                             boolean fromGameServer,
                                             int errorCode,
                                             String errorMsg) {
        // Each duration and size is written only when it is at least zero. A NaN float fails every
        // >= 0 test, so it is also left out instead of reaching putOpt.
        JSONObject metric = new JSONObject();
        try {
            if (patchTotalDuration >= 0) {
                metric.putOpt("patch_total_duration", patchTotalDuration);
            }
            if (patchPatchDuration >= 0) {
                metric.putOpt("patch_patch_duration", patchPatchDuration);
            }
            if (patchCheckDuration >= 0) {
                metric.putOpt("patch_check_duration", patchCheckDuration);
            }
            if (saveSize >= 0) {
                metric.putOpt("save_size", saveSize);
            }
            if (patchSize >= 0) {
                metric.putOpt("patch_size", patchSize);
            }
            if (oldPackageSize >= 0) {
                metric.putOpt("old_package_size", oldPackageSize);
            }
            if (targetPackageSize >= 0) {
                metric.putOpt("target_package_size", targetPackageSize);
            }
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdatePatchFinishEvent error", e);
        }

        // The package type is a dimension here, so patch outcomes can be grouped by package type
        // and download type.
        JSONObject category = new JSONObject();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("target_package_version", targetPackageVersion)
                    .putOpt("downloadType", downloadType)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer))
                    .putOpt("package_type", packageType)
                    .putOpt("error_code", errorCode);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdatePatchFinishEvent error", e);
        }

        JSONObject ctxExtra = new JSONObject();
        try {
            ctxExtra.putOpt("error_msg", errorMsg);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdatePatchFinishEvent error", e);
        }
        ThanosLog.i(LOG_TAG, UPDATE_PATCH_FINISH_EVENT + ": " + category.toString() + metric.toString() + ctxExtra.toString());
        MonitorManager.getInstance().monitorStatusAndEvent(UPDATE_PATCH_FINISH_EVENT,
                status, category, metric, ctxExtra);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                metric, category, ctxExtra, true);
        MonitorReportHelper.report(UPDATE_PATCH_FINISH_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportUpdatePatchFinishEvent result : " + result);
            }
        });
    }

    /**
     * 安装(dex2oat)完成事件
     */
    public static void reportHotUpdateInstallFinishAsync(
            final int packageVersion,
            final int basePackageVersion,
            final int targetPackageVersion,
            final int status,
            final int installType,
            final long totalDuration,
            final long checkDuration,
            final long copyApkDuration,
            final long copySoDuration,
            final long dex2OatDuration,
            final boolean fromGameServer,
            final int errorCode,
            final String errorMsg) {
        // Asynchronous wrapper that forwards all thirteen values in the same order to
        // reportHotUpdateInstallFinishEvent.
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportHotUpdateInstallFinishEvent(packageVersion,
                        basePackageVersion,
                        targetPackageVersion,
                        status,
                        installType,
                        totalDuration,
                        checkDuration,
                        copyApkDuration,
                        copySoDuration,
                        dex2OatDuration,
                        fromGameServer,
                        errorCode,
                        errorMsg);
            }
        });
    }

    public static void reportHotUpdateInstallFinishEvent(int packageVersion,
                                                  int basePackageVersion,
                                                  int targetPackageVersion,
                                                  int status,
                                                  int installType,
                                                  long totalDuration,
                                                  long checkDuration,
                                                  long copyApkDuration,
                                                  long copySoDuration,
                                                  long dex2OatDuration,
                                                  boolean fromGameServer,
                                                  int errorCode,
                                                  String errorMsg) {
        // Starts from the dex size fields, so install timings and resulting dex sizes arrive in
        // one numeric object; each duration below zero is left out.
        JSONObject service = getDexSizeParams();
        try {
            if (totalDuration >= 0) {
                service.putOpt("install_total_duration", totalDuration);
            }
            if (checkDuration >= 0) {
                service.putOpt("install_check_duration", checkDuration);
            }
            if (copyApkDuration >= 0) {
                service.putOpt("install_copyApk_duration", copyApkDuration);
            }
            if (copySoDuration >= 0) {
                service.putOpt("install_copySo_duration", copySoDuration);
            }
            if (dex2OatDuration >= 0) {
                service.putOpt("install_dex2Oat_duration", dex2OatDuration);
            }
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportHotUpdateInstallFinishEvent error", e);
        }

        // Common params come first, so event-specific keys are added to the shared dimensions;
        // buildMetricExtra gets false here, as in the other dex-based events.
        JSONObject category = getCommonParams();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("base_package_version", basePackageVersion)
                    .putOpt("target_package_version", targetPackageVersion)
                    .putOpt("installType", installType)
                    .putOpt("fromGameServer", String.valueOf(fromGameServer))
                    .putOpt("error_code", errorCode);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportHotUpdateInstallFinishEvent error", e);
        }

        JSONObject ctxExtra = new JSONObject();
        try {
            ctxExtra.putOpt("error_msg", errorMsg);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportHotUpdateInstallFinishEvent error", e);
        }
        ThanosLog.i(LOG_TAG, HOT_UPDATE_INSTALL_FINISH_EVENT + ": " + category.toString() + service.toString() + ctxExtra.toString());
        MonitorManager.getInstance().monitorStatusAndEvent(HOT_UPDATE_INSTALL_FINISH_EVENT,
                status, category, service, ctxExtra);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                service, category, ctxExtra, false);
        MonitorReportHelper.report(HOT_UPDATE_INSTALL_FINISH_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportHotUpdateInstallFinishEvent result : " + result);
            }
        });
    }

    /**
     * 热更代码加载完成事件
     */
    public static void reportHotUpdateLoadFinishAsync(
            final int packageVersion,
            final int basePackageVersion,
            final int status,
            final long loadDuration,
            final String processName,
            final int errorCode,
            final String errorMsg) {
        // Asynchronous wrapper for reportHotUpdateLoadFinishEvent; the caller's processName is
        // forwarded, not recomputed on the pool thread.
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportHotUpdateLoadFinishEvent(packageVersion,
                        basePackageVersion,
                        status,
                        loadDuration,
                        processName,
                        errorCode,
                        errorMsg);
            }
        });
    }

    public static void reportHotUpdateStartAsync(
            final int packageVersion,
            final String processName,
            final boolean executeInSubProcess) {
        // Asynchronous wrapper for reportHotUpdateStartEvent.
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportHotUpdateStartEvent(packageVersion, processName, executeInSubProcess);
            }
        });
    }


    public static void reportHotUpdateLoadFinishEvent(
            int packageVersion,
            int basePackageVersion,
            int status,
            long loadDuration,
            String processName,
            int errorCode,
            String errorMsg) {
        JSONObject category;
        // Dex sizes plus load_duration, which is written only when at least zero.
        JSONObject service = getDexSizeParams();
        if (loadDuration >= 0) {
            try {
                service.putOpt("load_duration",loadDuration);
            } catch (JSONException e) {
                ThanosLog.e(LOG_TAG, "reportHotUpdateLoadFinishEvent error", e);
            }
        }

        category = getCommonParams();
        try {
            // putOpt replaces the process_name already set by getCommonParams, so the caller's
            // value wins; a null processName leaves the current process name in place.
            category.putOpt("package_version", packageVersion)
                    .putOpt("base_package_version", basePackageVersion)
                    .putOpt("process_name", processName)
                    .putOpt("error_code", errorCode);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportHotUpdateLoadFinishEvent error", e);
        }

        JSONObject ctxExtra = new JSONObject();
        try {
            ctxExtra.putOpt("error_msg", errorMsg);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportHotUpdateLoadFinishEvent error", e);
        }
        // The process name is appended again after the JSON text, so the log line shows it even
        // when the category was not filled.
        ThanosLog.i(LOG_TAG, HOT_UPDATE_LOAD_FINISH_EVENT + ": " + category.toString() + service.toString() + ctxExtra.toString() + " processName:" + processName);
        MonitorManager.getInstance().monitorStatusAndEvent(HOT_UPDATE_LOAD_FINISH_EVENT,
                status, category, service, ctxExtra);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                service, category, ctxExtra, false);
        MonitorReportHelper.report(HOT_UPDATE_LOAD_FINISH_EVENT, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportHotUpdateLoadFinishEvent result : " + result);
            }
        });
    }

    public static void reportHotUpdateStartEvent(
            int packageVersion,
            String processName,
            boolean executeInSubProcess) {
        JSONObject category;
        // Common params seed the category, and the process_name written below overrides the
        // computed one in the same way as in the load-finish event.
        category = getCommonParams();
        try {
            category.putOpt("package_version", packageVersion)
                    .putOpt("process_name", processName)
                    .putOpt("execute_in_sub_process", executeInSubProcess);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportHotUpdateLoadFinishEvent error", e);
        }
        ThanosLog.i(LOG_TAG, EVENT_HOT_UPDATE_START + ": " + category.toString() + " processName:" + processName + " executeInSubProcess:" + executeInSubProcess);
        // Status -1 like the other start events; no numeric or extra object is sent.
        MonitorManager.getInstance().monitorStatusAndEvent(EVENT_HOT_UPDATE_START,
                -1, category, null, null);
        JSONObject metricExtra = MonitorReportHelper.buildMetricExtra(
                null, category, null, true);
        MonitorReportHelper.report(EVENT_HOT_UPDATE_START, metricExtra);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportHotUpdateStartEvent result : " + result);
            }
        });
    }

    /**
     * Asynchronous wrapper; the Throwable is captured and formatted later on the pool thread.
     */
    public static void reportThanosErrorAsync(final int status, final String tag, final String message, final Throwable e, final boolean includeMessage) {
        ThreadPoolUtil.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reportThanosError(status, tag, message, e, includeMessage);
            }
        });
    }

    /**
     * Sends only through monitorStatusAndEvent: unlike most events here it skips buildMetricExtra,
     * MonitorReportHelper.report and flushBuffer, so the event waits for the next flush.
     */
    public static void reportThanosError(int status, String tag, String message, Throwable e, boolean includeMessage) {
        JSONObject service = null;

        JSONObject category;
        category = new JSONObject();

        String processName = null;
        // The process name is looked up only when an Application is available, and "unknown" is
        // used otherwise.
        if (GlobalContext.application != null) {
            processName = PackageUtils.getProcessName(GlobalContext.application);
        }
        try {
            category
                    .putOpt("tag", tag)
                    .putOpt("message", message)
                    .putOpt("throwable", VersionUtil.getStackTraceString(e))
                    .putOpt("process_name", processName == null ? "unknown" : processName);
        } catch (JSONException jsonException) {
            FileLogger.ErrorLog.log(tag, "ThanosLog.e", jsonException);
        }
        JSONObject fixed = getCommonParams();
        try {
            // With includeMessage false the message is replaced by "other" in the dimensions,
            // while the full message still goes in the detail object.
            fixed.putOpt("msg", includeMessage ? message : "other");
        } catch (JSONException ignored) {
        }

        // Always written at error level to logcat, regardless of build type.
        Log.e(LOG_TAG, THANOS_ERROR_EVENT + ", " + message + ", " + fixed + category);
        // Argument roles differ from the other events: the common params act as the category,
        // service is null, and the tag, message and trace object goes in the extra slot.
        MonitorManager.getInstance().monitorStatusAndEvent(THANOS_ERROR_EVENT,
                status, fixed, service, category);
    }

    /**
     * Maps 0 to "hasUpdate" and 1 to "noUpdate"; every other value, including -1, gives "unknown".
     */
    private static String describeUpdateCheckResult(int result) {
        if (result == 0) {
            return "hasUpdate";
        } else if (result == 1) {
            return "noUpdate";
        } else {
            return "unknown";
        }
    }

    /**
     * NET_STATUS_UNKNOWN falls through to the default, so it and every unlisted code give
     * "unknown".
     */
    private static String describeNetStatus(int netStatus) {
        switch (netStatus) {
            case NET_STATUS_SUCCESS:
                return "success";
            case NET_STATUS_ERROR:
                return "error";
            case NET_STATUS_UNKNOWN:
            default:
                return "unknown";
        }
    }

    /**
     * Text for the switch-type constants; values outside 0 to 2 give "unknown".
     */
    private static String describeSwitchType(int switchType) {
        switch (switchType) {
            case SWITCH_TYPE_CANT_SWITCH:
                return "cantSwitch";
            case SWITCH_TYPE_UPDATE:
                return "update";
            case SWITCH_TYPE_CLEAR_DATA:
                return "clearData";
            default:
                return "unknown";
        }
    }

    /**
     * Text for the user-action constants; values other than 0 and 1 give "unknown".
     */
    private static String describeUserAction(int userAction) {
        switch (userAction) {
            case USER_ACTION_AGREE:
                return "agree";
            case USER_ACTION_REJECT:
                return "reject";
            default:
                return "unknown";
        }
    }

    /**
     * Text for the install-type constants; the -1 defaults used when package lookups fail give
     * "unknown".
     */
    private static String describeInstallType(int installType) {
        switch (installType) {
            case INSTALL_TYPE_PREEMPTIVE:
                return "preemptive";
            case INSTALL_TYPE_OFFICIAL:
                return "official";
            default:
                return "unknown";
        }
    }

    /**
     * Compares the package in use with the installed package and records the switch type and user
     * choice. It runs synchronously on the caller's thread.
     */
    public static void reportSwitchToGameServer(final int switchType, final int userAction) {
        // Every value starts at -1, so a failed lookup still produces a complete category with
        // "unknown" types and -1 versions.
        int installVersion = -1, useVersion = -1;
        int install = -1, use = -1;
        try {
            // A null application or any package manager failure lands in the catch below and
            // leaves the defaults unchanged.
            PackageInfo useInfo = GlobalContext.application.getPackageManager().getPackageInfo(GlobalContext.application.getPackageName(),
                    16384);
            PackageInfo installInfo;
            // without a hot update the installed package is the one in use
            if (ThanosState.isHotUpdated()) {
                installInfo = PackageUtil.getInstalledPackageInfo(
                        16384);
            } else {
                installInfo = useInfo;
            }
            // The in-use values are read before the installed ones, so if the installed lookup
            // returns null the in-use values are still reported.
            useVersion = useInfo.versionCode;
            use = VersionUtil.getInstallType(useInfo.versionName);
            // A null installed package leaves installVersion and install at -1.
            if (installInfo != null) {
                installVersion = installInfo.versionCode;
                install = VersionUtil.getInstallType(installInfo.versionName);
            }
        } catch (Throwable e) {
            // The log shows how far the lookup got, for example "-1 -1 -1 -1" when the first call
            // failed.
            HunterLog.error("reportSwitchToGameServer. Get base info failed. " + use + " " + install + " " + useVersion + " " + installVersion, e);
        }

        JSONObject category = new JSONObject();
        try {
            category.putOpt("switch_type", describeSwitchType(switchType))
                    .putOpt("user_action", describeUserAction(userAction))
                    .putOpt("install_version", installVersion)
                    .putOpt("use_version", useVersion).
                    putOpt("install_type", describeInstallType(install))
                    .putOpt("use_type", describeInstallType(use));
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportSwitchToGameServer error", e);
        }

        // The raw user action becomes the status: agree gives status 0 and reject gives status 1.
        final int status = userAction;
        ThanosLog.i(LOG_TAG, EVENT_SWITCH_TO_GAME_SERVER + ": " + category.toString());
        // This event goes through monitorStatusAndEvent and flushBuffer only; no
        // MonitorReportHelper report is built.
        MonitorManager.getInstance().monitorStatusAndEvent(EVENT_SWITCH_TO_GAME_SERVER,
                status, category, null, null);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportSwitchToGameServer result : " + result);
            }
        });
    }

    /**
     * Same package lookup as reportSwitchToGameServer, plus the server's answer: network status,
     * switch type, whether an update exists, and the target type and version.
     */
    public static void reportCheckGameServer(
            final int netStatus,
            final int switchType,
            final int hasUpdate,
            final int targetType,
            final int targetVersion) {
        int installVersion = -1, useVersion = -1;
        int install = -1, use = -1;
        // A failed lookup keeps the -1 defaults, which then appear as "unknown" types and -1
        // versions.
        try {
            PackageInfo useInfo = GlobalContext.application.getPackageManager().getPackageInfo(GlobalContext.application.getPackageName(),
                    16384);
            PackageInfo installInfo;
            if (ThanosState.isHotUpdated()) {
                installInfo = PackageUtil.getInstalledPackageInfo(
                        16384);
            } else {
                installInfo = useInfo;
            }
            useVersion = useInfo.versionCode;
            use = VersionUtil.getInstallType(useInfo.versionName);
            if (installInfo != null) {
                installVersion = installInfo.versionCode;
                install = VersionUtil.getInstallType(installInfo.versionName);
            }
        } catch (Throwable e) {
            HunterLog.error("reportCheckGameServer. Get base info failed. " + use + " " + install + " " + useVersion + " " + installVersion, e);
        }

        JSONObject category = new JSONObject();
        try {
            // has_update goes through describeUpdateCheckResult, so 0 means an update exists;
            // target_type reuses the install-type names.
            category.putOpt("net_status", describeNetStatus(netStatus))
                    .putOpt("switch_type", describeSwitchType(switchType))
                    .putOpt("has_update", describeUpdateCheckResult(hasUpdate))
                    .putOpt("install_type", describeInstallType(install))
                    .putOpt("use_type", describeInstallType(use))
                    .putOpt("target_type", describeInstallType(targetType))
                    .putOpt("install_version", installVersion)
                    .putOpt("target_version", targetVersion)
                    .putOpt("use_version", useVersion);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportCheckGameServer error", e);
        }

        // The switch type doubles as the status, so status 0 marks the cannot-switch case.
        final int status = switchType;
        ThanosLog.i(LOG_TAG, EVENT_CHECK_GAME_SERVER + ": " + category.toString());
        MonitorManager.getInstance().monitorStatusAndEvent(EVENT_CHECK_GAME_SERVER,
                status, category, null, null);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportCheckGameServer result : " + result);
            }
        });
    }

    /**
     * Same package lookup again, recording whether the update to another server succeeded and
     * which version and type were in use before.
     */
    public static void reportUpdateToOtherServer(
            final boolean success,
            final int lastVersion,
            final int lastType) {
        int installVersion = -1, useVersion = -1;
        int install = -1, use = -1;
        try {
            PackageInfo useInfo = GlobalContext.application.getPackageManager().getPackageInfo(GlobalContext.application.getPackageName(),
                    16384);
            PackageInfo installInfo;
            if (ThanosState.isHotUpdated()) {
                installInfo = PackageUtil.getInstalledPackageInfo(
                        16384);
            } else {
                installInfo = useInfo;
            }
            useVersion = useInfo.versionCode;
            use = VersionUtil.getInstallType(useInfo.versionName);
            if (installInfo != null) {
                installVersion = installInfo.versionCode;
                install = VersionUtil.getInstallType(installInfo.versionName);
            }
        } catch (Throwable e) {
            HunterLog.error("reportCheckGameServer. Get base info failed. " + use + " " + install + " " + useVersion + " " + installVersion, e);
        }

        JSONObject category = new JSONObject();
        try {
            // success is stored as the string "true" or "false", in line with the fromGameServer
            // convention.
            category.putOpt("success", String.valueOf(success))
             .putOpt("last_type", describeInstallType(lastType))
             .putOpt("install_type", describeInstallType(install))
             .putOpt("use_type", describeInstallType(use))
             .putOpt("last_version", lastVersion)
             .putOpt("install_version", installVersion)
             .putOpt("use_version", useVersion);
        } catch (JSONException e) {
            ThanosLog.e(LOG_TAG, "reportUpdateToOtherServer error", e);
        }

        // Success maps to status 0 and failure to status 1, the reverse of the boolean's order.
        final int status = success ? 0 : 1;
        ThanosLog.i(LOG_TAG, EVENT_UPDATE_TO_OTHER_SERVER + ": " + category.toString());
        MonitorManager.getInstance().monitorStatusAndEvent(EVENT_UPDATE_TO_OTHER_SERVER,
                status, category, null, null);
        MonitorManager.getInstance().flushBuffer(new SDKMonitor.ICallback() {
            @Override
            public void a(boolean result) {
                FileLogger.log(LOG_TAG, "reportUpdateToOtherServer result : " + result);
            }
        });
    }

    /**
     * Immutable holder for the eleven startup timings captured by initColdLaunchRecord; every
     * field is final and is set only in the constructor.
     */
    private final static class ColdLaunchTiming {
        final long beforeHostAttach;
        final long hostAttach;
        final long beforeHostOnCreate;
        final long hostOnCreate;
        final long afterHostOnCreate;
        final long attachStartToOnCreateEnd;
        final long createNewClassLoader;
        final long installContentProviders;
        final long installIncreReceivers;
        final long loadFromLocal;
        final long loadThanosSdk;
        /**
         * Private, so only the enclosing class creates records, and initColdLaunchRecord makes at
         * most one per process.
         */
        private ColdLaunchTiming(long beforeHostAttach,
                                 long hostAttach,
                                 long beforeHostOnCreate,
                                 long hostOnCreate,
                                 long afterHostOnCreate,
                                 long attachStartToOnCreateEnd,
                                 long createNewClassLoader,
                                 long installContentProviders,
                                 long installIncreReceivers,
                                 long loadFromLocal,
                                 long loadThanosSdk) {
            this.beforeHostAttach = beforeHostAttach;
            this.hostAttach = hostAttach;
            this.beforeHostOnCreate = beforeHostOnCreate;
            this.hostOnCreate = hostOnCreate;
            this.afterHostOnCreate = afterHostOnCreate;
            this.attachStartToOnCreateEnd = attachStartToOnCreateEnd;
            this.createNewClassLoader = createNewClassLoader;
            this.installContentProviders = installContentProviders;
            this.installIncreReceivers = installIncreReceivers;
            this.loadFromLocal = loadFromLocal;
            this.loadThanosSdk = loadThanosSdk;
        }
    }
}

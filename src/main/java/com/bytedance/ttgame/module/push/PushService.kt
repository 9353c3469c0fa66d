/*
 * Manages push notifications for the app: it reads the "push" section of the SDK config into a
 * PushConfig, sets up the push client, and schedules, restores and cancels local notifications
 * through AlarmManager. The host must call initOnApplication first, then initPush and startPush.
 * initOnApplication stores the enable flag and the config that the later calls check. In the main
 * process, initPush loads cached settings before re-arming stored local pushes, so the restore
 * uses the cached count limit. Each public API call is recorded in moduleApiMonitor, then logged,
 * then handed to LocalPushScheduler, PushCallbackRegistry or the system notification APIs.
 */
package com.bytedance.ttgame.module.push

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.bytedance.push.PushClickHandler
import com.bytedance.push.interfaze.NotificationPermissionCallback
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.framework.module.util.PermissionUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.push.api.ILocalPushCallback
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.module.push.api.PushInfo
import com.bytedance.ttgame.sdk.module.utils.NumberUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import com.ss.android.newmedia.redbadge.RedBadgeManager

import gsdk.impl.push.DEFAULT.PushNotificationHelper
import gsdk.impl.push.DEFAULT.DownloadListenerAdapter
import gsdk.impl.push.DEFAULT.LocalPushScheduler
import gsdk.impl.push.DEFAULT.PushCallbackRegistry
import gsdk.impl.push.DEFAULT.PushScene
import gsdk.impl.push.DEFAULT.PopupEvent
import gsdk.impl.push.DEFAULT.PushStatsReporter

import java.util.Calendar
import java.util.UUID

import kotlin.random.Random

import org.json.JSONArray
import org.json.JSONObject

class PushService : IPushService {

    companion object {

        const val TAG = "gsdk_push_service"
        /**
         * Resolved when the companion is first touched, and the !! throws if the monitor-log
         * service is not registered yet. So ModuleManager must have ISdkMonitorLogService before
         * any use of PushService or its constants.
         */
        val trackUtil = ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger(TAG)

        const val PUSH_SP_NAME = "tt_game_push"
        const val LOCAL_PUSH_LIMIT = 50    //默认50

        /**
         * Same rule as trackUtil: IGLogService must be registered before the companion loads, or
         * the !! throws.
         */
        val gLog = ModuleManager.getService(IGLogService::class.java)!!

        /**
         * These keys name the entries of a stored local push and the extras put on the
         * AlarmReceiver intent in restartLocalPush.
         */
        const val KEY_ID = "id"
        const val KEY_TRIGGER_AT_MILLIS = "trigger_at_millis"
        const val KEY_REQUEST_CODE = "request_code"

        const val KEY_CALENDAR = "calendar"

        const val KEY_TIME_INTERVAL = "time_interval"

        const val KEY_TITLE = "title"
        const val KEY_BODY = "text"
        const val KEY_OPEN_URL = "open_url"
        const val KEY_EXTRA_STR = "extra_str"

        /**
         * These type codes are passed to LocalPushScheduler so each stored alarm records how it
         * repeats. Codes 1 and 2 are also the values callers give as the type of
         * addRepeatMonthLocalNotification.
         */
        const val KEY_TYPE = "type"
        const val REPEAT_MONTH_BY_DAY_PUSH = 1
        const val REPEAT_MONTH_BY_WEEK_PUSH = 2
        const val REPEAT_WEEK_PUSH = 3
        const val REPEAT_DAY_PUSH = 4
        const val REPEAT_COUNT_DOWN_PUSH = 5
        const val TIMED_PUSH = 6
        const val COUNT_DOWN_PUSH = 7

        /**
         * Key of the cached settings JSON object that fetchSettings reads its limit, icon color
         * and brand list from.
         */
        const val SETTINGS_ID = "GSDKPushSDK"   //push配置id
        /**
         * Set only by fetchSettings from the cached settings; it stays null until initPush runs in
         * the main process.
         */
        var pushSmallIconColor: String? = null
            private set
        /**
         * Filled from the same cached settings object as pushSmallIconColor; it stays null when
         * the cache, the object or the key is absent.
         */
        var notificationVisibilitySecretBrandList: JSONArray? = null
            private set
        const val EVENT_GSDK_PUSH_PROGRESS: String = "gsdk_push_status"
        /**
         * Process-wide flag written only through setUseDefaultPushCallback; its readers are
         * outside this class.
         */
        var useDefaultPushCallback = false
            private set
        /**
         * Updated by the process lifecycle observer that startPush registers: ON_START sets it
         * true and ON_STOP sets it false. It stays false until that observer first sees ON_START.
         */
        var isForeground = false
    }

    /***************** 推送业务 ****************************/

    private var mEnable = false
    /**
     * Built in initOnApplication; initPush checks isInitialized so that calling it early does
     * nothing instead of throwing.
     */
    private lateinit var mPushConfig: PushConfig
    /**
     * Fetched on demand from the app context by each method that needs it, so it is null until the
     * first schedule, remove or restart call.
     */
    private var mAlarmMgr: AlarmManager? = null
    /**
     * Starts at the default of 50; fetchSettings may replace it with localPushMaxCount from the
     * cache. The add methods and restartLocalPush both compare against it.
     */
    private var mLocalPushLimit = LOCAL_PUSH_LIMIT
    /**
     * Every public IPushService method first calls onApiEnter with its module, interface, class,
     * method name, parameter types and return type as strings. These strings must be kept in step
     * with the signature when a method changes.
     */
    val moduleApiMonitor = ModuleApiMonitor()

    override fun addPushCallback(callback: IPushCallback) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addPushCallback",
            arrayOf("com.bytedance.ttgame.module.push.api.IPushCallback"),
            "void"
        )
        // The size is read before add, so the logged count excludes the callback being registered.
        trackUtil.d("addPushCallback", "callback: $callback callback size: ${PushCallbackRegistry.getInstance().getCallbacks().size}")
        gLog.d(TAG, "addPushCallback, callback: $callback callback size: ${PushCallbackRegistry.getInstance().getCallbacks().size}")
        PushCallbackRegistry.getInstance().getCallbacks().add(callback)
    }

    override fun setUseDefaultPushCallback(useDefault: Boolean) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "setUseDefaultPushCallback",
            arrayOf("boolean"),
            "void"
        )
        trackUtil.d("useDefaultPushCallback", "useDefault: $useDefault")
        gLog.d(TAG, "useDefaultPushCallback, useDefault: $useDefault")
        useDefaultPushCallback = useDefault
    }

    /**
     * Gson parses the "push" object of the raw config into TTPushConfig, and each missing field
     * falls back to a default here. The fallbacks are: enable false, app name from SdkConfig,
     * channel id and name from string resources, auto permission request true, and foreground push
     * true. A null pushConfig takes the same defaults.
     */
    fun initOnApplication(context: Context?, sdkConfig: SdkConfig) {
        gLog.header(Log.INFO, TAG, "push start init.")
        val gson = Gson()
        // The "{}" default means a config with no "push" key still parses, to an object whose
        // fields hold their defaults.
        val pushConfig = gson.fromJson(sdkConfig.rawConfig.optString("push", "{}"), TTPushConfig::class.java)
        mEnable = pushConfig?.enable ?: false
        // The result is only logged. A missing google_api_key gives false; on domestic builds it
        // is always false.
        val google = if (isI18nFlavor()) {
            context?.let {
                val resId = it.resources.getIdentifier("google_api_key", "string", it.packageName)
                val resource = if (resId != 0) it.resources?.getString(resId) else ""
                resource?.let { value -> value.length > 0 }
            }
        } else {
            false
        }
        gLog.i(TAG, "config: $pushConfig google: $google")
        trackUtil.i("push_init", "config: $pushConfig google: $google")
        val pushAppName = pushConfig?.pushAppName ?: sdkConfig.appName

        // An empty or null configured channel id falls back to the gsdk_push_channel_id resource.
        // If context is also null the value stays null. The channel name below follows the same
        // rule.
        val pushChannelId = if (!TextUtils.isEmpty(pushConfig?.pushChannelId)) {
            pushConfig?.pushChannelId
        } else {
            context?.resources?.getString(R.string.gsdk_push_channel_id)
        }
        val pushChannelName = if (!TextUtils.isEmpty(pushConfig?.pushChannelName)) {
            pushConfig?.pushChannelName
        } else {
            context?.resources?.getString(R.string.gsdk_push_channel_name)
        }
        val awakenBlackList = pushConfig?.pushBlackList
        val appOverseaHost = pushConfig?.appOverseaHost
        val appDomesticHost = pushConfig?.appDomesticHost
        val redBadgeShow = pushConfig?.redBadgeShow ?: false
        val redMaxShowTimes = pushConfig?.redMaxShowTimes ?: 0
        val redShowStrategy = pushConfig?.redShowStrategy
        val autoRequestPermission = pushConfig?.autoRequestPermission ?: true
        val enableForegroundPush = pushConfig?.enableForegroundPush ?: true
        val disablePushSubprocess = pushConfig?.disablePushSubprocess ?: false
        // NumberUtils.getInteger turns the string app ids into Ints, with 0 as the fallback value.
        this.mPushConfig = PushConfig.Builder(pushAppName)
            .pushAid(NumberUtils.getInteger(sdkConfig.appId, 0))
            .fakeAppId(NumberUtils.getInteger(sdkConfig.fakeAppId, 0))
            .applogChannel(sdkConfig.channel)
            .pushChannelId(pushChannelId)
            .pushChannelName(pushChannelName)
            .awakenBlackList(awakenBlackList)
            .setAppOverseaHost(appOverseaHost)
            .setAppDomesticHost(appDomesticHost)
            .showRedBadge(redBadgeShow)
            .showRedTime(redMaxShowTimes)
            .setRedBadgeStrategy(redShowStrategy)
            .autoRequestPermission(autoRequestPermission)
            .enableForegroundPush(enableForegroundPush)
            .disablePushSubprocess(disablePushSubprocess)
            .build()
        // Precondition: context must be non-null here, because the !! throws even though the
        // earlier lookups tolerate null.
        PushCallbackRegistry.getInstance().initOnApplication(context!!, this.mPushConfig)
    }

    /**
     * It does nothing unless initOnApplication has run and enabled push. Everything after the
     * common init runs only in the main process. That includes the settings load, the local push
     * restore and the first-run permission report.
     */
    fun initPush(context: Context?) {
        if (mEnable && ::mPushConfig.isInitialized) {
            PushCallbackRegistry.getInstance().initPush(context!!, this.mPushConfig) //公共必要初始化
            if (ProcessUtils.isInMainProcess(context)) {  //处理主进程相关业务
                //获取上次缓存配置信息
                fetchSettings(context)
                //开启本地推送
                restartLocalPush()
                //通知权限弹窗埋点
                val sp = ModuleManager.getService(ICacheService::class.java)
                // If the cache service is missing, the comparison with true fails, so the run
                // counts as not first and no report is sent. A missing key defaults to true.
                val isFirstRun = sp?.getBoolean("tt_game", "FirstRun", true) == true
                if (isFirstRun) {
                    // The report records the current system notification permission as "Yes" or
                    // "No", with times fixed at 1, and is sent as get_pushauthority_result.
                    val isPermit = NotificationManagerCompat.from(context).areNotificationsEnabled()
                    val log: JSONObject = JSONObject()
                    log.put("result", if (isPermit) "Yes" else "No")
                    log.put("times", 1)
                    ModuleManager.getService(ICoreInternalService::class.java)?.sendLog("get_pushauthority_result", log)
                }
            }
        }
    }

    /**
     * It needs mEnable from initOnApplication. Each call with push enabled registers another
     * lifecycle observer.
     */
    fun startPush(context: Context?) {
        if (mEnable) {
            PushCallbackRegistry.getInstance().startPush(context!!)
            gLog.i(TAG, "start push")
            // Posted to the main looper because a Lifecycle's addObserver must run on the main
            // thread, and startPush may be called from elsewhere.
            Handler(Looper.getMainLooper()).post {
                ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    fun onBackground() {
                        gLog.d(TAG, "onBackground")
                        isForeground = false
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    fun onForeground() {
                        gLog.d(TAG, "onForeground")
                        isForeground = true
                    }
                })
            }
        }
    }

    fun onActivityResume(activity: Activity) {
        // The red badge is driven only when the config turned it on and the device is not flagged
        // by isGoogleBrand. Otherwise only a log line is written. onActivityPause mirrors this
        // with onPause.
        if (PushCallbackRegistry.getInstance().isShowRedBadge() && PushNotificationHelper.isGoogleBrand.not()) {
            RedBadgeManager.getInstance(activity as Context).onResume()
            gLog.d(TAG, "onActivityResume-RedBadge")
        } else {
            gLog.d(TAG, "onActivityResume-isPixelPhone-Cannot Use it.")
        }
    }

    fun onActivityPause(activity: Activity) {
        if (PushCallbackRegistry.getInstance().isShowRedBadge() && PushNotificationHelper.isGoogleBrand.not()) {
            RedBadgeManager.getInstance(activity as Context).onPause()
            gLog.d(TAG, "onActivityPause-RedBadge")
        } else {
            gLog.d(TAG, "onActivityPause-isPixelPhone-Cannot Use it.")
        }
    }

    /**
     * 添加推送 延时多少秒后开始
     * delaySeconds 推送开始前延迟的秒数
     * identifier   各个通知对应的唯一标志
     */
    override fun addLocalNotification(
        title: String,
        body: String,
        delaySeconds: Long,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addLocalNotification",
            arrayOf("java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"),
            "void"
        )
        // When the stored count is already at the limit, localPushNumberLimit has already called
        // onFail, so the method returns without scheduling or calling onSuccess.
        if (localPushNumberLimit(callback)) {
            return
        }
        trackUtil.i("addLocalNotification", "Local push ($title) will be start after ${delaySeconds} s body: $body identifier: $identifier pushInfo: $pushInfo")
        gLog.i(TAG, "Local push ($title) will be start after ${delaySeconds} s body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            // The AlarmManager is looked up once from the app context and reused by later calls.
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        // A null or empty identifier gets a random UUID. That id is what the caller receives in
        // onSuccess and must pass to removeLocalNotification.
        val pushId = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // The trigger is on the elapsed-realtime clock. For example, delaySeconds 60 gives
        // elapsedRealtime() + 60,000 ms. The interval argument is 0, and the push is stored as
        // COUNT_DOWN_PUSH.
        LocalPushScheduler.setAlarm(mAlarmMgr, (SystemClock.elapsedRealtime() + delaySeconds * 1000), COUNT_DOWN_PUSH, pushId, title, body, 0, pushInfo, 0)
        callback.onSuccess(pushId)
    }

    override fun addLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addLocalNotification",
            arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            return
        }
        // The schedule uses the normalized calendar returned by LocalPushScheduler, not the
        // caller's calendar. Its millisecond time is the wall-clock trigger for a one-off
        // TIMED_PUSH.
        val startCalendar = LocalPushScheduler.normalizeCalendar(calendar)
        trackUtil.i("addLocalNotification", "Local push ($title) will be start $startCalendar s body: $body identifier: $identifier pushInfo: $pushInfo")
        gLog.i(TAG, "Local push ($title) will be start $startCalendar s body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val pushId = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        LocalPushScheduler.setAlarmWithCalendar(mAlarmMgr, startCalendar.timeInMillis, TIMED_PUSH, pushId, title, body, 0, startCalendar, pushInfo, 0)
        callback.onSuccess(pushId)
    }

    override fun addRepeatLocalNotification(
        title: String,
        body: String,
        delaySeconds: Long,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatLocalNotification",
            arrayOf("java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            return
        }
        trackUtil.i("addRepeatLocalNotification", "Local push ($title) will be start after ${delaySeconds} s body: $body identifier: $identifier pushInfo: $pushInfo")
        gLog.i(TAG, "Local push ($title) will be start after ${delaySeconds} s body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val pushId = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // The repeat interval equals the initial delay. For example, delaySeconds 3600 fires first
        // one hour from now and then every 3,600,000 ms, stored as REPEAT_COUNT_DOWN_PUSH.
        LocalPushScheduler.setAlarm(
            mAlarmMgr,
            SystemClock.elapsedRealtime() + delaySeconds * 1000,
            REPEAT_COUNT_DOWN_PUSH,
            pushId,
            title,
            body,
            delaySeconds * 1000,
            pushInfo,
            0
        )   //时间间隔
        callback.onSuccess(pushId)
    }


    override fun addRepeatDayLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatDayLocalNotification",
            arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            return
        }
        val startCalendar = LocalPushScheduler.normalizeCalendar(calendar)
        trackUtil.i("addRepeatDayLocalNotification", "Local push ($title) will be start $startCalendar body: $body identifier: $identifier pushInfo: $pushInfo")
        gLog.i(TAG, "addRepeatDayLocalNotification, Local push ($title) will be start $startCalendar body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val pushId = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // A start time that is not after now is pushed forward one day (86,400,000 ms). For
        // example, calling at 10:00 with 09:00 today first fires at 09:00 tomorrow, then daily.
        val startTimeInMills =
            if (startCalendar.after(Calendar.getInstance())) startCalendar.timeInMillis else startCalendar.timeInMillis + 24 * 60 * 60 * 1000
        LocalPushScheduler.setAlarmWithCalendar(
            mAlarmMgr,
            startTimeInMills,
            REPEAT_DAY_PUSH,
            pushId,
            title,
            body,
            (24 * 60 * 60 * 1000).toLong(),
            startCalendar,
            pushInfo,
            0
        )   //时间间隔
        callback.onSuccess(pushId)
    }

    override fun addRepeatWeekLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatWeekLocalNotification",
            arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            return
        }
        trackUtil.i("addRepeatWeekLocalNotification", "Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo")
        gLog.i(TAG, "addRepeatWeekLocalNotification, Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val pushId = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // Here the caller's calendar is used as is. A start time not after now moves forward by
        // 604,800,000 ms (7 days), which still fits in an Int before toLong. Later repeats use the
        // same 7-day interval.
        val startTimeInMills =
            if (calendar.after(Calendar.getInstance())) calendar.timeInMillis else calendar.timeInMillis + 7 * 24 * 60 * 60 * 1000
        LocalPushScheduler.setAlarmWithCalendar(
            mAlarmMgr,
            startTimeInMills,
            REPEAT_WEEK_PUSH,
            pushId,
            title,
            body,
            (7 * 24 * 60 * 60 * 1000).toLong(),
            calendar,
            pushInfo,
            0
        )   //7天
        callback.onSuccess(pushId)
    }

    override fun addRepeatMonthLocalNotification(
        type: Int,
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "addRepeatMonthLocalNotification",
            arrayOf("int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"),
            "void"
        )
        if (localPushNumberLimit(callback)) {
            return
        }
        trackUtil.i("addRepeatMonthLocalNotification", "Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo")
        gLog.i(TAG, "addRepeatMonthLocalNotification, Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo")
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val pushId = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        try {
            // Type 1 repeats by day of month. Any other value, including 2, takes the week-based
            // branch. Each branch computes its own next occurrence and passes it as both the
            // trigger time and the stored calendar.
            when (type) {
                REPEAT_MONTH_BY_DAY_PUSH -> {
                    val nextCalendar = LocalPushScheduler.getNextMonthByDay(calendar)

                    // The interval is 30 days. The L suffix keeps the product in Long, because
                    // 2,592,000,000 ms is above Int.MAX_VALUE; without it the Int multiplication
                    // would overflow to a negative value.
                    LocalPushScheduler.setAlarmWithCalendar(
                        mAlarmMgr,
                        nextCalendar.timeInMillis,
                        REPEAT_MONTH_BY_DAY_PUSH,
                        pushId,
                        title,
                        body,
                        30L * 24 * 60 * 60 * 1000,
                        nextCalendar,
                        pushInfo,
                        0
                    )   //按号重复
                }
                else -> {
                    // The week-based branch uses a 31-day interval, 2,678,400,000 ms, which is
                    // also computed in Long.
                    val nextCalendar = LocalPushScheduler.getNextMonthByWeek(calendar)

                    LocalPushScheduler.setAlarmWithCalendar(
                        mAlarmMgr,
                        nextCalendar.timeInMillis,
                        REPEAT_MONTH_BY_WEEK_PUSH,
                        pushId,
                        title,
                        body,
                        31L * 24 * 60 * 60 * 1000,
                        nextCalendar,
                        pushInfo,
                        0
                    )   //按周按号
                }
            }
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from the next-date helpers or the scheduler becomes
            // onFail with code -1002 and the gsdk_local_push_param_error message, and onSuccess is
            // skipped. Other exceptions are not caught.
            val errorData = DownloadListenerAdapter.convert(-1002, ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_param_error))
            callback.onFail(errorData)
            return
        }
        callback.onSuccess(pushId)
    }

    /**
     * Returns true after reporting failure once the stored count reaches the limit, and false
     * otherwise. With the default limit of 50, the 50th stored push still passes (count 49), and a
     * request made with 50 stored gets onFail with code -1004. The callers rely on the true result
     * to stop.
     */
    private fun localPushNumberLimit(callback: ILocalPushCallback): Boolean {
        val localNum = LocalPushScheduler.getLocalPushCount()
        return if (localNum >= mLocalPushLimit) {
            trackUtil.w("localPushNumberLimit", "${ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_limit_error)} limit: $mLocalPushLimit localNum: $localNum")
            gLog.w(TAG, "localPushNumberLimit, ${ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_limit_error)}, limit: $mLocalPushLimit localNum: $localNum")
            val errorData = DownloadListenerAdapter.convert(-1004, ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(R.string.gsdk_local_push_limit_error))
            callback.onFail(errorData)
            true
        } else {
            false
        }
    }

    override fun removeLocalNotification(identifier: String) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "removeLocalNotification",
            arrayOf("java.lang.String"),
            "void"
        )
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when no match exists.
        // Matching uses the request code and the intent's component, not its extras, so a bare
        // AlarmReceiver intent finds the scheduled one. FLAG_IMMUTABLE is added only from API 23,
        // where it exists.
        var pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                LocalPushScheduler.getRequestCode(identifier),
                Intent(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, AlarmReceiver::class.java),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                LocalPushScheduler.getRequestCode(identifier),
                Intent(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, AlarmReceiver::class.java),
                PendingIntent.FLAG_NO_CREATE
            )
        }
        // A null here means no alarm is registered under that request code. The stored entry is
        // still removed below, so unknown or already-fired ids are cleaned without error.
        if (pendingIntent != null) {
            mAlarmMgr?.cancel(pendingIntent)
        }
        // The stored entry is removed even when no alarm was found, so the count that
        // localPushNumberLimit checks goes down either way.
        LocalPushScheduler.removeLocalPush(identifier)
        gLog.i(TAG, "removeLocalNotification, identifier is $identifier")
    }

    override fun removeAllLocalNotification() {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "removeAllLocalNotification",
            arrayOf(),
            "void"
        )
        // Each key of the stored map goes through removeLocalNotification, so every entry has its
        // alarm cancelled and its record removed. A null map does nothing.
        val localPushMap = LocalPushScheduler.getLocalPushMap()
        localPushMap?.forEach {
            removeLocalNotification(it.key)
        }
        gLog.i(TAG, "removeAllLocalNotification")
    }

    override fun areNotificationEnabled(): Boolean {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "areNotificationEnabled",
            arrayOf(),
            "boolean"
        )
        return NotificationManagerCompat.from(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext).areNotificationsEnabled()
    }

    override fun enableNotification(showDialog: Boolean) {
        moduleApiMonitor.onApiEnter(
            "push:impl:DEFAULT",
            "com.bytedance.ttgame.module.push.api.IPushService",
            "com.bytedance.ttgame.module.push.PushService",
            "enableNotification",
            arrayOf("boolean"),
            "void"
        )
        // With no top activity, or none tracked, the call does nothing at all, including no dialog
        // and no report.
        val lifecycleService = ModuleManager.getService(ILifecycleService::class.java)
        val activity = lifecycleService?.topActivity?.get()
        activity?.runOnUiThread {
            //检查通知权限
            if (PermissionUtil.hasPermissions(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                gLog.w(TAG, "already have notification permission, no need to request")
            } else {
                // From API 33, shouldShowRequestPermissionRationale being true sends the user to
                // the dialog activity or the settings page. Otherwise the system permission prompt
                // is requested through PushClickHandler. Below 33, the dialog or settings path is
                // always taken.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                        gLog.d(TAG, "redirect to notification settings page(>=33), showDialog: $showDialog")
                        // showDialog picks the in-app NotificationAlertDialogActivity. When false,
                        // a DIRECT_CALL popup event is reported and the system settings page opens
                        // directly.
                        if (showDialog) {
                            activity.startActivity(Intent(activity, NotificationAlertDialogActivity::class.java))
                        } else {
                            PushStatsReporter.reportPopupEvent(PopupEvent.DIRECT_CALL)
                            PushNotificationHelper.openNotificationSettings()
                        }
                    } else {
                        gLog.d(TAG, "request system notification permission")
                        PushStatsReporter.reportPushScene(PushScene.SYSTEM_FIRST_RUN)
                        // The granted and denied outcomes are only logged. Neither result is
                        // passed back to the caller of enableNotification.
                        PushClickHandler.getInstance().requestNotificationPermission(object : NotificationPermissionCallback {
                            override fun onPermissionGranted() {
                                gLog.d(TAG, "${activity.javaClass.simpleName}; NotificationPermission onPermissionGranted")
                            }

                            override fun onPermissionDenied() {
                                gLog.w(TAG, "${activity.javaClass.simpleName}; NotificationPermission onPermissionDenied")
                            }
                        })
                    }
                } else {
                    gLog.d(TAG, "redirect to notification settings page(<33), showDialog: $showDialog")
                    if (showDialog) {
                        activity.startActivity(Intent(activity, NotificationAlertDialogActivity::class.java))
                    } else {
                        PushStatsReporter.reportPopupEvent(PopupEvent.DIRECT_CALL)
                        PushNotificationHelper.openNotificationSettings()
                    }
                }
            }
        }
    }

    /**
     * It reads the cached settings object three times, for the push count limit, the small icon
     * color and the brand list. A Throwable is logged and swallowed, and fields set before the
     * failure keep their new values.
     */
    private fun fetchSettings(context: Context?) {
        if (context == null) {
            return
        }
        try {
            val sp = ModuleManager.getService(ICacheService::class.java)
            // A missing service, settings object or key gives the default of 50. Because
            // restartLocalPush runs after this in initPush, the restore cap uses this value.
            mLocalPushLimit = sp?.optJsonObject(SETTINGS_ID)?.optInt("localPushMaxCount", LOCAL_PUSH_LIMIT) ?: LOCAL_PUSH_LIMIT
            gLog.i(TAG, "fetchSettings, localPushLimit: $mLocalPushLimit")
            // The null fallback applies only when the service or settings object is missing;
            // optString itself does not return null.
            pushSmallIconColor = ModuleManager.getService(ICacheService::class.java)?.optJsonObject(SETTINGS_ID)?.optString("pushSmallIconColor") ?: null
            gLog.i(TAG, "fetchSettings, pushSmallIconColor: $pushSmallIconColor")
            notificationVisibilitySecretBrandList = ModuleManager.getService(ICacheService::class.java)?.optJsonObject(SETTINGS_ID)?.optJSONArray("notificationVisibilitySecretBrandList") ?: null
            gLog.i(TAG, "fetchSettings, notificationVisibilitySecretBrandList: $notificationVisibilitySecretBrandList")
        } catch (t: Throwable) {
            trackUtil.w("fetchSettings", t.localizedMessage)
            gLog.w(TAG, "fetchSettings, ${t.localizedMessage}")
        }
    }

    /**
     * Re-arms stored local pushes, up to mLocalPushLimit, in the map's iteration order. For each
     * entry it cancels any alarm still registered under its stored request code. It then fires
     * AlarmReceiver at once with the entry's id and stored trigger time. A null stored map ends
     * the method after the AlarmManager lookup.
     */
    private fun restartLocalPush() {
        if (mAlarmMgr == null) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        gLog.d(TAG, "localPushCount: ${LocalPushScheduler.getLocalPushMap()?.size ?: 0}")
        val localPushMap = LocalPushScheduler.getLocalPushMap()
        if (localPushMap != null) {
            trackUtil.i("restartLocalPush", "$localPushMap")
            gLog.i(TAG, "restartLocalPush, $localPushMap")
        } else {
            return
        }
        // The index starts at 0, so entries 0 through mLocalPushLimit - 1 pass. With the default
        // of 50 that is up to 50 entries, taken in the map's iteration order and capped by
        // mLocalPushLimit.
        localPushMap.toList().filterIndexed { index, _ ->
            index < mLocalPushLimit //注册次数次数不能超过上限
        }.forEachIndexed { _, pair ->
            val serializableHashMap = LocalPushScheduler.getLocalPush(pair.first)

            // An id with no stored record is skipped; getLocalPush is looked up again by key
            // rather than using the pair's value.
            serializableHashMap?.let { map ->
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.getBroadcast(
                        ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, map[KEY_REQUEST_CODE] as? Int ?: 0, Intent(ModuleManager.getService(
                            ICoreInternalService::class.java
                        )!!.appContext, AlarmReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, map[KEY_REQUEST_CODE] as? Int ?: 0, Intent(ModuleManager.getService(
                            ICoreInternalService::class.java
                        )!!.appContext, AlarmReceiver::class.java), PendingIntent.FLAG_NO_CREATE
                    )
                }
                // The cancel uses the stored request code, or 0 when it is missing or not an Int,
                // so an alarm still pending from before is not left running next to the new one.
                if (pendingIntent != null) {
                    mAlarmMgr?.cancel(pendingIntent)
                    gLog.v(TAG, "restartLocalPush, cancel pendingIntent")
                }
                // The extras carry only the id and the stored trigger time, which falls back to 0L
                // when it is missing or not a Long. The other fields are left to AlarmReceiver to
                // look up by id.
                val intent = Intent(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, AlarmReceiver::class.java)
                intent.putExtra(KEY_ID, pair.first)
                intent.putExtra(KEY_TRIGGER_AT_MILLIS, map[KEY_TRIGGER_AT_MILLIS] as? Long ?: 0L)
                // The random request code gives each entry its own PendingIntent. With one shared
                // code, FLAG_UPDATE_CURRENT would overwrite the previous entry's extras and only
                // the last id would arrive.
                val restartPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.getBroadcast(
                        ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                        Random.nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                } else {
                    PendingIntent.getBroadcast(
                        ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                        Random.nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                try {
                    // The trigger time is the current elapsed time, so the broadcast is delivered
                    // right away. A Throwable from set is logged, and the loop moves on to the
                    // next entry.
                    mAlarmMgr?.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), restartPendingIntent)
                } catch (t: Throwable) {
                    trackUtil.i("restartLocalPush", t.message)
                    gLog.i(TAG, "restartLocalPush, ${t.message}")
                }
            }
        }
    }
}

/*
 * Turns a JSON push payload into an Android notification and sends the tap to a transit activity,
 * and also pushes tracking SSIDs and A/B-test settings to the push click handler.
 * configAndShowNotification reads the payload and resolves the channel and any custom sound. It
 * builds either a standard or a full-image notification; image loads are posted to the main
 * thread, and both the success and failure callbacks end in displayNotification. That method
 * attaches the tap intent, or starts the activity directly when pass_through is 0, then posts the
 * notification. The only shared state is read from PushService and PushCallbackRegistry.
 */
package gsdk.impl.push.DEFAULT

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.common.utility.StringUtils
import com.bytedance.push.PushBody
import com.bytedance.push.PushClickHandler
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.push.IntransitActivity
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.R
import com.bytedance.ttgame.module.push.fileprovider.BtdPushFileProvider
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.TeaAgent
import java.io.File
import java.io.Serializable
import java.net.URL
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object PushNotificationHelper {
    /**
     * 获取配置并且配置参数
     */
    @JvmStatic
    fun tryConfigPush(context: Context) {
        // Any exception from SSID collection or scheduling is printed and swallowed, so a failure
        // here never reaches the caller.
        try {
            val ssidsMap: MutableMap<String, String> = LinkedHashMap()
            // getSSIDs fills the map in place; the LinkedHashMap keeps entries in insertion order
            // for the log lines below.
            TeaAgent.getSSIDs(ssidsMap)
            PushService.trackUtil.d("tryConfigPush", "ssids:$ssidsMap")
            PushService.gLog.d("gsdk_push_service", "event: tryConfigPush, msg: ssids:$ssidsMap")
            // The SSIDs are handed over before the settings fetch is scheduled, so the click
            // handler has them even when the A/B service is absent and no fetch runs.
            PushClickHandler.getInstance().updateSsids(ssidsMap, false)
            scheduleAliveSettingsFetch(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scheduleAliveSettingsFetch(context: Context) {
        // Returns quietly when the main service or its executor 0 is unavailable, so the settings
        // fetch is simply skipped.
        val mainService = ModuleManager.getService(IMainInternalService::class.java) ?: return
        val executor = mainService.getExecutor(0) ?: return
        executor.execute { fetchAliveSettings(context) }
    }

    /**
     * Runs on the executor thread; it only registers work, and the settings are applied later,
     * when the A/B service calls the listener.
     */
    private fun fetchAliveSettings(context: Context) {
        val abTestService = ModuleManager.getService(IABTestService::class.java) ?: return
        PushService.trackUtil.d("fetchAliveSettings", "start fetch alive settings")
        PushService.gLog.d("gsdk_push_service", "event: fetchAliveSettings, msg: start fetch alive settings")
        // The same experiment key is read back in applyAliveSettings, so the two strings must stay
        // in step.
        abTestService.registerExperiment("sdk_key_PushSDK", "", "", "")
        abTestService.registerListener {
            applyAliveSettings(abTestService, context)
        }
    }

    /**
     * Called from the A/B listener, so it may run on whatever thread the service uses for
     * callbacks.
     */
    private fun applyAliveSettings(abTestService: IABTestService, context: Context) {
        val settings = abTestService.getExperimentValue("sdk_key_PushSDK")
        PushService.trackUtil.d("fetchAliveSettings", "fetched settings:$settings")
        PushService.gLog.d("gsdk_push_service", "fetchAliveSettings, fetched settings:$settings")
        // A null or empty experiment value leaves the current click-handler settings unchanged.
        if (settings.isNullOrEmpty()) return
        try {
            val newSettings = JSONObject(settings)
            PushClickHandler.getInstance().updateSettings(context, newSettings)
        } catch (e: JSONException) {
            PushService.trackUtil.w("fetchAliveSettings", "update settings error:$e", null)
            PushService.gLog.w("gsdk_push_service", "fetchAliveSettings, update settings error:$e")
        }
    }

    /**
     * Builds the tap target for every notification. FLAG_ACTIVITY_NEW_TASK is needed because it
     * may be started from a non-activity context, either directly in tryStartActivity or through a
     * PendingIntent.
     */
    @JvmStatic
    fun createPushIntent(
        context: Context,
        msgId: Long?,
        pushUrl: String?,
        messageFrom: Int,
        extra: String?,
        body: PushBody?
    ): Intent {
        PushService.gLog.d("gsdk_push_service", "createIntentByPushParams -> create intent: $pushUrl  $extra")
        val intent = Intent(context, IntransitActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("push_url", pushUrl)
        intent.putExtra("from_notification", true)
        // "msg_from" is always 1, whereas the caller's origin value travels separately in
        // "message_from".
        intent.putExtra("msg_from", 1)
        // A null msgId is stored as a null Serializable extra rather than being omitted.
        intent.putExtra("msg_id", msgId as Serializable?)
        intent.putExtra("message_from", messageFrom)
        // An empty or null extra string is left out, so readers must treat a missing
        // "message_extra" as no extra.
        if (!StringUtils.isEmpty(extra)) {
            intent.putExtra("message_extra", extra)
        }
        if (body != null) {
            intent.putExtra("message_data", body as Parcelable)
        }
        return intent
    }

    /**
     * An empty message returns silently. An unparseable message or extra_str throws JSONException
     * out to the caller before anything is shown.
     */
    @JvmStatic
    fun configAndShowNotification(context: Context?, message: String?, messageFrom: Int, extra: String?, body: PushBody?) {
        if (StringUtils.isEmpty(message)) return

        if (context == null) {
            throw NullPointerException("null cannot be cast to non-null type android.app.NotificationManager")
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        PushService.gLog.d("gsdk_push_service", "configAndShowNotification -> message received, msg is: $message")

        // Missing keys fall back as follows: open_url gives null, pass_through gives 1 (post a
        // notification instead of opening directly), id gives 0, and text, title, image_url and
        // extra_str give empty strings.
        val info = JSONObject(message)
        val pushUrl: String? = info.optString("open_url", null)
        val passThrough: Int = info.optInt("pass_through", 1)
        val content: String? = info.optString("text")
        var title: String? = info.optString("title")
        val urlPath: String = info.optString("image_url")
        // The id is later reduced with Long.hashCode; for example, id 5 gives notification id 5,
        // but id 4294967297 gives 0, the same as id 0, so such pushes replace each other and
        // report msg_id 0.
        val id = info.optLong("id", 0)
        val alertType = info.optInt("alert_type", 0)
        val extraStr: String? = info.optString("extra_str")
        // The registry's push config wins over the module's string resources, for the id and the
        // name alike.
        var channelId: String? =
            PushCallbackRegistry.Companion.getInstance().getPushConfig()?.channelId
        if (channelId.isNullOrEmpty()) {
            channelId = context.resources?.getString(R.string.gsdk_push_channel_id)
        }
        var channelName: String? =
            PushCallbackRegistry.Companion.getInstance().getPushConfig()?.channelName
        if (channelName.isNullOrEmpty()) {
            channelName = context.resources?.getString(R.string.gsdk_push_channel_name)
        }
        
        // 处理声音和震动参数
        val sound = info.has("sound") && toBoolean(info.get("sound"))
        // A custom sound is used only when the sound flag is true and sound_url is non-empty;
        // otherwise soundUri stays null and the default notification sound applies.
        val soundUrl = info.optString("sound_url") // 自定义声音url
        val useVibrator = info.has("use_vibrator") && toBoolean(info.get("use_vibrator"))
        val useLed = info.has("use_led") && toBoolean(info.get("use_led"))

        // 处理自定义声音
        val soundUri = if (soundUrl != null && soundUrl.isNotEmpty() && sound) {
            // 如果是URL，先下载或获取本地路径
            if (soundUrl.startsWith("http://") == true || soundUrl.startsWith("https://") == true) getSoundUri(context, soundUrl)
            else Uri.parse(soundUrl)
        } else null
        
        // On Android O and later, a missing channel id or name drops the message here. Below O the
        // check always passes.
        if (!ensureNotificationChannel(context, channelId, channelName, sound, soundUri, useVibrator, useLed)) {
            PushService.gLog.w(
                "gsdk_push_service", "configAndShowNotification -> channel failed: " +
                        "channelid:" + channelId + " channelname: " + channelName)
            return
        }

        // An imgFull request without an image_url falls through to the standard notification
        // below.
        val extraObj = if (!extraStr.isNullOrEmpty()) JSONObject(extraStr) else JSONObject()
        if (extraObj.optString("notificationType") == "imgFull") {
            if(urlPath.isNotEmpty()){
                // The full-image path reuses the same notification id, and an empty string stands
                // in for a null channel id.
                showImageNotification(context, channelId ?: "", urlPath, title, info, content,
                    id.hashCode(), pushUrl, messageFrom, extraStr, passThrough, notificationManager, soundUri, body)
                return
            }
        }
        // With an image_url, the downloaded image becomes the large icon; without one, the
        // notification is posted at once with the drawable icon set in buildNotification.
        val builder = buildNotification(context, channelId ?: "", title, info, content, alertType, soundUri)
        if (urlPath.isNotEmpty()) {
            PushService.gLog.d("gsdk_push_service", "configAndShowNotification -> start glide url: $urlPath")
            loadSmallIconAndShow(context, urlPath, builder,
                id.hashCode(), pushUrl, messageFrom, extraStr, passThrough, notificationManager, body)
        } else {
            displayNotification(builder, context, id.hashCode(),
                pushUrl, messageFrom, extraStr, passThrough, notificationManager, body)
        }
    }

    /**
     * Despite the name, this sets the notification's large icon. The load is posted to the main
     * looper because Glide requires a target-based request to be started on the main thread.
     */
    private fun loadSmallIconAndShow(
        context: Context,
        urlPath: String,
        builder: NotificationCompat.Builder?,
        notificationId: Int,
        pushUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager,
        body: PushBody?
    ) {
        Handler(Looper.getMainLooper()).post {
            loadImageAndShow(context, urlPath, builder, notificationId,
                pushUrl, messageFrom, extra, passThrough, manager, body)
        }
    }

    /**
     * The placeholder and error drawables don't reach the notification, because downloadOnly
     * delivers a File; a failure just skips the image.
     */
    private fun loadImageAndShow(
        context: Context,
        urlPath: String,
        builder: NotificationCompat.Builder?,
        notificationId: Int,
        pushUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager,
        body: PushBody?
    ) {
        val option = RequestOptions()
            .placeholder(getDrawableIdentifier(context, "ttgame_gpush_status"))
            .error(getDrawableIdentifier(context, "ttgame_gpush_status"))

        Glide.with(context).load(urlPath)
            .apply(option)
            .downloadOnly(object : SimpleTarget<File?>() {
                // The file is decoded on the callback thread. If decoding returns null, the large
                // icon is cleared rather than keeping the one set in buildNotification.
                override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
                    if (resource.exists()) {
                        builder?.setLargeIcon(
                            BitmapFactory.decodeFile(
                                resource.absolutePath
                            )
                        )
                    }
                    displayNotification(
                        builder,
                        context,
                        notificationId,
                        pushUrl,
                        messageFrom,
                        extra,
                        passThrough,
                        manager,
                        body
                    )
                }

                // A failed download still posts the notification, without the remote image.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    displayNotification(
                        builder,
                        context,
                        notificationId,
                        pushUrl,
                        messageFrom,
                        extra,
                        passThrough,
                        manager,
                        body
                    )
                }
            })
    }

    /**
     * Last step of every display path. It builds the notification, sets the tap intent, then
     * notifies and reports a show event.
     */
    private fun displayNotification(
        builder: NotificationCompat.Builder?,
        context: Context,
        notificationId: Int,
        pushUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager,
        body: PushBody?
    ) {
        // An invalid color string makes parseColor throw here, outside both try blocks, so the
        // exception reaches whichever callback invoked this method.
        if (!PushService.pushSmallIconColor.isNullOrEmpty()) {
            builder?.setColor(Color.parseColor(PushService.pushSmallIconColor))
            PushService.gLog.i("gsdk_push_service", "pushSmallIconColor is ${PushService.pushSmallIconColor}")
        }
        // The notification is built before contentIntent is assigned; this works because
        // contentIntent is a public field of Notification.
        val notification = builder?.build()
        val msgId = notificationId.toLong()

        try {
            val intent = createPushIntent(context, msgId, pushUrl, messageFrom, extra, body)
            // With pass_through 0, the activity opens immediately and no notification or show
            // event is produced; if starting it fails, the code falls back to posting the
            // notification.
            if (tryStartActivity(passThrough, context, intent)) return
            // FLAG_IMMUTABLE exists only from API 23. The notification id is used as the request
            // code, so each id gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes the
            // extras when an id repeats.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                notification!!.contentIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            else
                notification!!.contentIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT,
                )
        } catch (e: Exception) {
            // This catch also covers a null builder, since the !! above then throws, so nothing is
            // shown.
            PushService.gLog.w("gsdk_push_service", "showNotification -> error: can not get launch intent: $e")
            return
        }

        try {
            PushService.trackUtil.monitorEvent("gsdk_push_status", 2)
            // The tag plus id pair means a later push with the same hashed id replaces the earlier
            // notification instead of adding another.
            manager.notify("app_notify", notificationId, notification)
            sendApnEvent(context, "news_notify_show", msgId, -1L)
        } catch (e: java.lang.Exception) {
            PushService.gLog.w("gsdk_push_service", "showNotification -> error: notify exception: $e")
        }
    }

    /**
     * Builds the standard text notification. On Android O and later, the channel's sound,
     * vibration and importance take precedence over the sound, vibrate and priority set here.
     */
    @Throws(JSONException::class)
    private fun buildNotification(
        context: Context,
        channelId: String,
        title: String?,
        info: JSONObject,
        content: String?,
        alertType: Int,
        soundUri: Uri?
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
        var title = title
        // An empty or null title is replaced by the default string resource; the full-image path
        // has no such fallback.
        if (StringUtils.isEmpty(title)) {
            title = context.resources.getString(R.string.gsdk_push_default_title)
        }
        val `when` = System.currentTimeMillis()
        builder.setTicker(title).setAutoCancel(true)
        // API 21 and later get the "_l" small-icon variant, and older versions get the plain one.
        if (Build.VERSION.SDK_INT > 20) {
            builder.setSmallIcon(getDrawableIdentifier(context, "ttgame_gpush_status_l"))
        } else {
            builder.setSmallIcon(getDrawableIdentifier(context, "ttgame_gpush_status"))
        }
        // Lights are green, 1000 ms on and 2500 ms off.
        if (info.has("use_led") && toBoolean(info["use_led"])) {
            builder.setLights(Color.GREEN, 1000, 2500)
        }
        // The large icon is set only when the drawable is a BitmapDrawable; a vector or other
        // drawable leaves it null.
        val drawable = context.resources.getDrawable(getDrawableIdentifier(context, "ttgame_gpush_status"))
        var largeIcon: Bitmap? = null
        if (drawable is BitmapDrawable) {
            largeIcon = drawable.bitmap
        }
        builder.setContentTitle(title)
            .setContentText(content).setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    content
                )
            ).setLargeIcon(largeIcon)
            .setWhen(`when`)
        // Alert types below the platform's DEFAULT_VIBRATE constant, including the default 0, get
        // high priority and the vibration pattern.
        if (Build.VERSION.SDK_INT > 20 && alertType < Notification.DEFAULT_VIBRATE) {
            builder.setPriority(Notification.PRIORITY_HIGH) // heads-up
            builder.setVibrate(longArrayOf(100, 100, 200))
        }
        // A null soundUri, meaning no custom sound, falls back to the system default notification
        // sound.
        if (info.has("sound") && toBoolean(info["sound"])) {
            builder.setSound(soundUri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        if (info.has("use_vibrator") && toBoolean(info["use_vibrator"])) {
            try {
                val am: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Vibration is added only in vibrate or normal ringer mode; in silent mode, or
                // when the audio service throws, none is added by this block.
                when (am.ringerMode) {
                    AudioManager.RINGER_MODE_SILENT -> {}
                    AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL -> builder.setVibrate(longArrayOf(100, 100, 200))
                    else -> {}
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        // Secret visibility hides the notification from the lock screen on the brands chosen by
        // isSecretBrand.
        if (isSecretBrand()) builder.setVisibility(Notification.VISIBILITY_SECRET)
        else builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        return builder
    }


    /**
     * The full-image variant carries no big-text style, large icon or priority, and keeps an empty
     * title as it is. The remote image is loaded on the main thread afterwards.
     */
    @Throws(JSONException::class)
    private fun showImageNotification(context: Context, channelId: String, imgUrl: String, title: String?, info: JSONObject,
                                      content: String?, notifyId: Int, pushUrl: String?, messageFrom: Int, extra: String?,
                                      passThrough: Int, manager: NotificationManager, soundUri: Uri?, body: PushBody?) {
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setTicker(title).setAutoCancel(true)
            .setContentTitle(title).setContentText(content).setWhen(System.currentTimeMillis())
        if (info.has("sound") && toBoolean(info["sound"])) {
            builder.setSound(soundUri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        if (info.has("use_led") && toBoolean(info["use_led"])) {
            builder.setLights(Color.GREEN, 1000, 2500)
        }
        if (info.has("use_vibrator") && toBoolean(info["use_vibrator"])) {
            try {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                when (audioManager.ringerMode) {
                    AudioManager.RINGER_MODE_SILENT -> {}
                    AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL -> builder.setVibrate(longArrayOf(100, 100, 200))
                    else -> {}
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        if (Build.VERSION.SDK_INT > 20) {
            builder.setSmallIcon(getDrawableIdentifier(context, "ttgame_gpush_status_l"))
        } else {
            builder.setSmallIcon(getDrawableIdentifier(context, "ttgame_gpush_status"))
        }
        if (isSecretBrand()) builder.setVisibility(Notification.VISIBILITY_SECRET)
        else builder.setVisibility(Notification.VISIBILITY_PUBLIC)
        // Posted to the main looper for the same Glide main-thread requirement as
        // loadSmallIconAndShow.
        Handler(Looper.getMainLooper()).post {
            loadFullImageAndShow(context, imgUrl, builder, notifyId,
                pushUrl, messageFrom, extra, passThrough, manager, body)
        }
    }

    private fun loadFullImageAndShow(
        context: Context,
        imgUrl: String,
        builder: NotificationCompat.Builder,
        notifyId: Int,
        pushUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager,
        body: PushBody?
    ) {
        val option = RequestOptions()
            .placeholder(getDrawableIdentifier(context, "ttgame_gpush_status"))
            .error(getDrawableIdentifier(context, "ttgame_gpush_status"))
        Glide.with(context).load(imgUrl).apply(option).downloadOnly(object : SimpleTarget<File?>() {
            override fun onResourceReady(resource: File, transition: Transition<in File?>?) {
                if (resource.exists()) {
                    // The same RemoteViews serve as both the collapsed and the expanded layout, so
                    // the image replaces the title and text in both.
                    val remoteViews = RemoteViews(context.packageName, R.layout.notification_img_full)
                    remoteViews.setImageViewBitmap(R.id.iv_img_full, BitmapFactory.decodeFile(resource.absolutePath))
                    builder.setCustomContentView(remoteViews)
                    builder.setCustomBigContentView(remoteViews)
                }
                displayNotification(builder, context, notifyId, pushUrl, messageFrom, extra, passThrough, manager, body)
            }

            // On failure, or when the file is missing, the notification shows with only the title
            // and text set above.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                displayNotification(builder, context, notifyId, pushUrl, messageFrom, extra, passThrough, manager, body)
            }
        })
    }

    /**
     * 上传数据统计
     */
    @JvmStatic
    fun sendApnEvent(context: Context, label: String, id: Long, type: Long, vararg extraJson: JSONObject) {
        // Only the first extra JSON object is forwarded, and any further ones are ignored.
        if (extraJson.isNotEmpty()) AppLog.onEvent(context, "umeng", "apn", label, id, type, extraJson[0])
        else AppLog.onEvent(context, "umeng", "apn", label, id, type, null)
    }

    /**
     * Returns true only when pass_through is exactly 0 and startActivity succeeds; any other value
     * returns false without trying.
     */
    private fun tryStartActivity(passThrough: Int, context: Context, intent: Intent): Boolean {
        if (passThrough == 0) {
            try {
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Returns whether a notification may be posted. The channel is created only if it doesn't
     * exist yet.
     */
    private fun ensureNotificationChannel(
        context: Context, channelId: String?, channelName: String?, sound: Boolean,
        soundUri: Uri?, useVibrator: Boolean, useLed: Boolean
    ): Boolean {
        // Channels exist only from Android O, so older versions need no setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        if (channelId.isNullOrEmpty() || channelName.isNullOrEmpty()) return false
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is left untouched, so the sound, vibration and light settings of the
        // first message that created it apply to all later ones.
        if (manager.getNotificationChannel(channelId) == null) {
            // With the sound flag off, the uri is null and the channel is created silent.
            val uri = if (sound) soundUri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) else null
            PushService.gLog.d("gsdk_push_service", "soundUri: $uri")
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.setShowBadge(true)
            channel.enableVibration(useVibrator)
            channel.enableLights(useLed)
            // Audio attributes are attached only when there is a sound to play.
            channel.setSound(uri, if (uri != null) attributes else null)
            manager.createNotificationChannel(channel)
        }
        return true
    }

    /**
     * 获取状态栏通知图标
     */
    private fun getDrawableIdentifier(context: Context, name: String): Int {
        // A drawable in the host app with the same name overrides the module's icon.
        var identifier = context.resources.getIdentifier(name, "drawable", context.packageName)
        // Only the two status-icon names have module fallbacks; any other unresolved name returns
        // 0.
        if (identifier == 0) {
            if (name == "ttgame_gpush_status") {
                identifier = R.drawable.status_icon
            } else if (name == "ttgame_gpush_status_l") {
                identifier = R.drawable.status_icon_l
            }
        }
        return identifier
    }

    /**
     * 判断是否是google的手机
     */
    @JvmStatic
    val isGoogleBrand: Boolean
        get() {
            // Matches the lowercased brand against the two strings below, using the default
            // locale; a null brand gives false.
            val brand = Build.BRAND
            if (brand != null) {
                val brandStr: String = brand.lowercase(Locale.getDefault())
                return brandStr == "google" || brandStr == "android"
            }
            return false
        }

    /**
     * 尝试打开通知设置页面
     */
    @JvmStatic
    fun openNotificationSettings() {
        // Prefers the main activity and falls back to the top activity. If both are null, the safe
        // calls skip startActivity and nothing opens.
        var activity: Activity? = ModuleManager.getService(ILifecycleService::class.java)?.mainActivity?.get()
        if (activity == null) {
            activity = ModuleManager.getService(ILifecycleService::class.java)?.topActivity?.get()
        }
        PushService.gLog.d("gsdk_push_service", "try open app's notification page, activity: $activity")
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            val uid = activity?.applicationInfo?.uid
            // API 26 and later read the public extra keys, and older versions read the
            // "app_package" and "app_uid" extras.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity?.packageName)
                intent.putExtra("android.intent.extra.CHANNEL_ID", uid as Serializable?)
            } else {
                intent.putExtra("app_package", activity?.packageName)
                intent.putExtra("app_uid", uid as Serializable?)
            }
            activity?.startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // If the notification settings screen can't be opened, the app details screen is
            // opened instead; an exception here is not caught.
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(intent)
        }
    }

    /**
     * Downloads a remote sound into filesDir/push_sounds and returns a content URI for it, or null
     * on any failure. It runs on the caller's thread and blocks until the download finishes.
     */
    private fun getSoundUri(context: Context, url: String): Uri? {
        try {
            // The file name is the URL's last path segment. For example, ".../a/ding.mp3" is
            // stored as push_sounds/ding.mp3, and a URL with no path uses the fallback name.
            val fileName = Uri.parse(url).lastPathSegment ?: "custom_sound.mp3"
            val localDir = File(context.filesDir, "push_sounds")
            if (!localDir.exists()) localDir.mkdirs()
            val localFile = File(localDir, fileName)
            val dirPath = localDir.canonicalPath + File.separator
            // Rejects names whose canonical path resolves outside push_sounds, such as a segment
            // of "..".
            if (!localFile.canonicalPath.startsWith(dirPath)) {
                PushService.gLog.w("gsdk_push_service", "getSoundUri -> invalid sound file name: $fileName")
                return null
            }
            // A file already on disk is reused without downloading again, so URLs ending in the
            // same name share one file.
            if (!localFile.exists()) {
                URL(url).openStream().use { input ->
                    localFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            }
            // The file is exposed through the module's file provider, presumably so the
            // notification system can read it.
            return BtdPushFileProvider.Companion.getFileUri(context, localFile)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Maps mixed JSON flag types: "TRUE " and "1" give true, while "yes" gives false. A number is
     * truncated, so 2.7 gives true and 0.5 gives false.
     */
    private fun toBoolean(value: Any?): Boolean {
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            is String -> value.trim().lowercase() in listOf("true", "1")
            else -> false
        }
    }

    /**
     * A list from PushService replaces the three built-in brands completely, so an empty list
     * means no brand is secret.
     */
    private fun isSecretBrand(): Boolean {
        val defaultSecretBrand = mutableListOf("huawei", "honor", "vivo")
        val brand: String = (Build.BRAND ?: "").trim().lowercase()
        val secretBrand: JSONArray? = PushService.notificationVisibilitySecretBrandList
        PushService.gLog.d("gsdk_push_service", "brand: $brand, defaultSecretBrand: $defaultSecretBrand, secretBrandList: $secretBrand")
        if (secretBrand != null) {
            // Entries are compared as they stand against the trimmed, lowercased brand, so only
            // lowercase string entries can match.
            for (index in 0 until secretBrand.length()) if (brand == secretBrand.opt(index)) return true
            return false
        }
        return defaultSecretBrand.contains(brand)
    }
}

/*
 * Entry activity for a tapped push: it builds a PushInfo from the intent extras, hands it to every
 * registered push callback, reports the click when the launch came from a notification, and closes
 * at once without showing a layout. Callbacks live in the shared PushCallbackRegistry. A
 * DefaultPushCallback is added to it in debug builds or when it holds none, before any callback is
 * notified.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.os.Bundle
import com.bytedance.push.PushBody
import com.bytedance.push.PushClickHandler
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.push.api.IActivityAwarePushCallback
import com.bytedance.ttgame.module.push.api.PushInfo
import gsdk.impl.push.DEFAULT.DefaultPushCallback
import gsdk.impl.push.DEFAULT.PushCallbackRegistry
import java.lang.ref.WeakReference
import org.json.JSONObject

class IntransitActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val messageFrom = intent.getIntExtra("message_from", 0)
        // A missing push_url becomes an empty string; message_extra may stay null.
        val pushInfo = PushInfo(intent.getStringExtra("push_url")?:"", intent.getStringExtra("message_extra"))
        val pushBody = intent.getParcelableExtra<PushBody>("message_data")

        PushService.trackUtil.i("IntransitActivity", "pushinfo: $pushInfo")
        PushService.gLog.i("gsdk_push_service", "event: IntransitActivity, pushInfo: $pushInfo")

        // Fall back to the default callback when nothing else is registered
        if (ModuleManager.getService(IMainInternalService::class.java)?.isDebug == true || PushCallbackRegistry.getInstance().getCallbacks().isNullOrEmpty()) {
            PushCallbackRegistry.getInstance().getCallbacks().add(DefaultPushCallback(this))
            PushService.gLog.i("gsdk_push_service", "add default push callback")
        }

        val ref = WeakReference(this)
        PushCallbackRegistry.getInstance().getCallbacks().forEach { callback ->
            callback.onReceivedPush(pushInfo)
            // Activity-aware callbacks receive both overloads: the plain one first, then one with
            // the activity taken from a weak reference.
            if (callback is IActivityAwarePushCallback) {
                callback.onReceivedPush(ref.get(), pushInfo)
            }
        }

        // A missing from_notification extra counts as true.
        if (intent.getBooleanExtra("from_notification", true)) {
            pushBody?.run {
                val pushExtra = JSONObject()
                // Copies the body's event extras, then adds sender, which overwrites any sender
                // key among them.
                eventExtra?.keys()?.forEach {
                    pushExtra.put(it, eventExtra.get(it))
                }
                pushExtra.put("sender", messageFrom)
                PushClickHandler.getInstance().handlePushClick(this@IntransitActivity, pushBody, true, pushExtra)
            }

            val data = JSONObject()
            try {
                data.put("launch_method", "click_push_*")
            } catch (e: Exception) {
            }
            ModuleManager.getService(ICoreInternalService::class.java)?.sendLog("launch_log", data)
        }
        finish()
    }

    companion object
}

// Stand-in for the vendor push SDK's registry that the push module starts remote push through. It
// keeps the module's push callbacks and config. There is no push server: when push starts, the
// channel delivers the messages that the run gives (push_messages.json, an array of message
// objects as the server sends them, each optionally with the "from" of its channel), one by one on
// the main thread, to the module's notification helper, as the SDK hands a received message on.
package gsdk.impl.push.DEFAULT

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.push.PushBody
import com.bytedance.ttgame.main.internal.RunData
import com.bytedance.ttgame.main.module.log.api.ILogService
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushConfig
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONException

class PushCallbackRegistry private constructor() {
    companion object {
        private val instance = PushCallbackRegistry()

        fun getInstance() = instance
    }

    private val callbacks: MutableList<IPushCallback> = CopyOnWriteArrayList()
    private var config: PushConfig? = null

    fun getCallbacks(): MutableList<IPushCallback> = callbacks

    fun getPushConfig(): PushConfig? = config

    fun isShowRedBadge(): Boolean = config?.isShowRedBadge == true

    fun initOnApplication(context: Context, config: PushConfig) {
        this.config = config
    }

    fun initPush(context: Context, config: PushConfig) {
        this.config = config
    }

    fun startPush(context: Context) {
        val text = RunData.read("push_messages.json") ?: return
        val messages = try {
            JSONArray(text)
        } catch (e: JSONException) {
            ModuleManager.getService(ILogService::class.java)!!.log(ILogService.LogLevel.Warn, "push_messages.json: $e")
            return
        }
        val main = Handler(Looper.getMainLooper())
        for (i in 0 until messages.length()) {
            val message = messages.optJSONObject(i) ?: continue
            main.post {
                PushNotificationHelper.configAndShowNotification(context.applicationContext, message.toString(),
                    message.optInt("from"), message.optString("extra_str"), PushBody(message.toString()))
            }
        }
    }
}

// Stand-in for the QMF channel's common pay code (the vendor's channel code): the order-status
// request to the pay server (see MiscUtil.kt), the server's data field, the pay event logger and
// the pay callback that the channel adapter hands over.
package com.bytedance.ttgame.channel.commondep

import android.content.Context
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.engine.api.NetworkApi
import com.google.gson.Gson
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

fun queryOrderStatus(context: Context, params: Map<String, String>): Response {
    val url = payServer()?.resolve("/gsdk/v3/payment/order_status")?.newBuilder() ?: throw IOException("no pay server")
    params.forEach { (name, value) -> url.addQueryParameter(name, value) }
    return NetworkApi.CLIENT.newCall(Request.Builder().url(url.build()).build()).execute()
}

/**
 * The answer's "data": encrypted JSON (see CryptUtil.kt) or an object.
 */
fun Map<*, *>.resolveData(): Map<*, *> = when (val data = this["data"]) {
    is String -> Gson().fromJson(decrypt(data), Map::class.java)
    is Map<*, *> -> data
    else -> emptyMap<Any, Any>()
}

/**
 * The logger that the pay events go to; the channel adapter's init sets it.
 */
var payData: Any? = null
    private set

fun IDataLogger.setPayData() {
    payData = this
}

/**
 * The channel adapter answers the pay through the callback that it keeps itself; nothing here
 * reads the one handed over.
 */
fun setPayCallback(callback: IChannelCallback<ChannelPayResult>) {
}

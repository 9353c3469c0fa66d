/*
 * Polls an order's payment status about once per second through QueryOrderJob and reports one
 * result code to the caller. Each attempt yields 0 when paid, -1 when the HTTP call fails, code is
 * not 0 or status is not 2, and -2 when anything throws. The shared queryJob holds only the latest
 * job, and each call replaces it, so cancelQueryJob stops just that one.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.channel.commondep.queryOrderStatus
import com.bytedance.ttgame.channel.commondep.resolveData
import com.google.gson.Gson
import kotlin.math.roundToInt

var queryJob: QueryOrderJob? = null
/**
 * 查询订单结果
 * @param maxCount 最大查询次数
 * @param maxTime [1, max) 秒， 最大时间，超过这个时间查询还未结束，自动停止查询，认为超时，并回调失败码, 失败码 -999
 * @param resultCallback 查询结果回调
 */
fun queryOrderResult(
    context: Context,
    orderId: String,
    accessToken: String,
    sdkOpenId: String,
    maxCount: Int = 30,
    resultCallback: (resultCode: Int) -> Unit,
    // 超时认为失败
    maxTime: Long = Long.MAX_VALUE / 1000,
) {
    // The default maxTime of Long.MAX_VALUE / 1000 keeps maxTime * 1000 in QueryOrderJob from
    // overflowing.
    queryJob = QueryOrderJob(maxCount = maxCount, interval = 1000, maxTime = maxTime, resultCallback = resultCallback)
    queryJob?.query {
        Log.d("gsdk_qmf", "begin query order status")
        val queryParam =
            mapOf("access_token" to accessToken, "order_id" to orderId, "sdk_open_id" to sdkOpenId)
        return@query try {
            val response = queryOrderStatus(context, queryParam)
            if (!response.isSuccessful) {
                return@query -1
            }
            val bodyStr = response.body?.string()
            // Gson reads untyped JSON numbers as Double, so code and status are cast to Double and
            // rounded, for example 0.0 becomes 0.
            val resultMap = Gson().fromJson(bodyStr, Map::class.java)
            // code == 0
            if (((resultMap["code"]) as Double).roundToInt() != 0) {
                return@query -1
            }
            val data = resultMap.resolveData()
            // 2 == 成功
            if (((data["status"]) as Double).roundToInt() != 2) {
                return@query -1
            }
            Log.d("gsdk_qmf", "succ to request order status")
            return@query 0
        } catch (throwable: Throwable) {
            // A missing or non-numeric code or status makes its cast throw, which lands here as
            // -2.
            throwable.printStackTrace()
            // 异常-次数都认为失败
            return@query -2
        }
    }
}

fun cancelQueryJob() {
    queryJob?.cancelQuery()
}

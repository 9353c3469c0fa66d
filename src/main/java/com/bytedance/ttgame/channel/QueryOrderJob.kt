/*
 * Repeats a query on its own HandlerThread until it succeeds, runs out of attempts or times out,
 * then reports once through resultCallback on that thread. query starts the thread and sends a
 * first message. Each message runs one attempt and, when none of those limits has been hit, posts
 * the next one interval milliseconds later. Because a thread can be started only once, query may
 * be called only once per instance.
 */
package com.bytedance.ttgame.channel

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log

class QueryOrderJob(
    val maxCount: Int,
    val interval: Long,
    val maxTime: Long,
    val resultCallback: (resultCode: Int) -> Unit
) {

    val mThread: HandlerThread = HandlerThread("qmf_query_order_result")
    fun cancelQuery() {
        Log.d("gsdk_qmf", "cancelQuery")
        // quitSafely drops the pending delayed message, so no further attempt runs, but an attempt
        // already in progress still completes and can still call back.
        mThread.quitSafely()
    }

    fun query(queryJob: () -> Int) {
        mThread.start()
        val looper: Looper = mThread.looper
        var curCount = 0
        // Time is measured from this call, and maxTime is in seconds.
        val lastTime = System.currentTimeMillis()
        object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                curCount++
                val result = queryJob()
                // 查询结束-成功
                if (result == 0) {
                    resultCallback(0)
                    mThread.quitSafely()
                } else {
                    // 次数用完还未成功
                    if (curCount >= maxCount) {
                        // 失败
                        resultCallback(result)
                        mThread.quitSafely()
                    } else {
                        // The count limit is checked first, so on the last allowed attempt its
                        // failure code wins over -999.
                        if (System.currentTimeMillis() - lastTime >= maxTime * 1000) {
                            Log.d("gsdk_qmf", "query order timeout")
                            // 失败，超时
                            resultCallback(-999)
                            mThread.quitSafely()
                        } else {
                            sendMessageDelayed(Message.obtain(), interval)
                        }
                    }
                }
            }
        }.sendEmptyMessage(0)
    }
}

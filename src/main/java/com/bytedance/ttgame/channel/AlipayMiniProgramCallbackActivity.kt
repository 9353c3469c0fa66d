/*
 * Receives the launch sent back after an Alipay payment and forwards its outcome to
 * QmfPayActivity, then closes at once. The launching URI's errCode and errStr query parameters,
 * the full URL and the URI itself are copied into the forwarding intent as extras.
 */
package com.bytedance.ttgame.channel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

class AlipayMiniProgramCallbackActivity : Activity() {

    private val TAG = "gsdk_alipay"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "AlipayMiniProgramCallbackActivity onCreate")

        // The result is forwarded first and the activity then finishes, so it never stays on
        // screen.
        handleResult()
        finish()
    }

    private fun handleResult() {
        val intent = Intent(this, QmfPayActivity::class.java)

        if (this@AlipayMiniProgramCallbackActivity.intent != null) {
            try {
                val data = this@AlipayMiniProgramCallbackActivity.intent.data
                val url = data.toString()
                val errCode = data!!.getQueryParameter("errCode")
                val errStr = data.getQueryParameter("errStr")
                val paymentResultStr = "pay result ===》 errCode = $errCode ------ errStr = $errStr"

                Log.d(TAG, "Scheme url=$url\n ------------ \n$paymentResultStr")

                intent.putExtra("alipayResultUrl", url)
                intent.putExtra("alipayResultErrCode", errCode)
                intent.putExtra("alipayResultErrStr", errStr)
                // The whole URI is also passed as a Parcelable, so the receiver can read any other
                // parameter.
                intent.putExtra("alipayResult", data)
            } catch (e: Exception) {
                e.stackTrace
                Log.d(TAG, e.message.toString())
            }

        } else {
            Log.d(TAG, "result is null")
        }

        // This is reached in every case, so QmfPayActivity opens even with no launching intent or
        // after an exception, carrying only the extras set before that point.
        this@AlipayMiniProgramCallbackActivity.startActivity(intent)
    }
}

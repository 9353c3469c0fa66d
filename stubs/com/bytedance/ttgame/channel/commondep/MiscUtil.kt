// Stand-in for the QMF channel's common helpers (the vendor's channel code): the SDK's settings from
// assets/config.json, the signed-in local account (its user id is the SDK open id), the device id
// that RocketCn registered, and the HTTP client of the pay server. The pay server is the one that
// the setting gsdk.pay_server (a system property) names; without it, the local pay server stand-in
// (PayServerStandIn) is started and used.
package com.bytedance.ttgame.channel.commondep

import android.app.Application
import android.content.Context
import android.util.Log
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.RetrofitStandIn
import com.bytedance.ttgame.module.pay.api.PayServerStandIn
import com.bytedance.ttgame.rocketapi.RocketCn
import com.bytedance.ttgame.rocketapi.account.AccountServiceStandIn
import com.bytedance.ttgame.rocketapi.account.IAccountService
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

private var config: SdkConfig? = null

fun initConfigJson(app: Application) {
    config = SdkConfig.load(app)
}

fun getAppId(): String = config?.appId ?: ""

fun getAccessToken(context: Context): String = account()?.optString("token") ?: ""

fun getSdkOpenId(context: Context): String = account()?.optString("userId") ?: ""

fun getDeviceId(context: Context): String = RocketCn.getInstance().getDeviceID(context.applicationContext as Application)

fun getRetrofit(context: Context): IRetrofit? = payServer()?.let { RetrofitStandIn(it) }

internal fun payServer(): HttpUrl? {
    val url = System.getProperty("gsdk.pay_server") ?: PayServerStandIn.url()
    return url.toHttpUrlOrNull().also { if (it == null) Log.w("gsdk_qmf", "gsdk.pay_server is not an http(s) URL: $url") }
}

private fun account(): JSONObject? = (ModuleManager.getService(IAccountService::class.java) as AccountServiceStandIn).current()

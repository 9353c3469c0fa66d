// Stand-in for the QMF channel's common crypto (the vendor's channel code): there is no cipher here,
// a message is its JSON text in Base64, which the pay server stand-in (PayServerStandIn) reads back.
package com.bytedance.ttgame.channel.commondep

import org.json.JSONObject
import java.util.Base64

fun encrypt(params: Map<String, String>): String = encrypt(JSONObject(params))

fun encrypt(json: JSONObject): String = Base64.getEncoder().encodeToString(json.toString().toByteArray())

fun decrypt(data: String?): String = String(Base64.getDecoder().decode(data ?: ""))

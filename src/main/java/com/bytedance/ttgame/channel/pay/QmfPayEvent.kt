/*
 * Sends payment-funnel analytics events for the qmfpay channel. Each public method marks one
 * purchase step: obtaining information, showing the cashier, creating an order, paying, uploading
 * the result or checking order status. Every method reads fields from a caller-supplied
 * JSONObject, adds amount and currency from RocketPayInfo, and passes the map with an event key to
 * sendPayLog. sendPayLog adds role, server, product, fixed channel fields and the current time,
 * prints the map to logcat and forwards it through dataLog to the shared payData logger. The
 * object keeps no state, so calls may come in any order.
 */
package com.bytedance.ttgame.channel.pay

import android.util.Log
import com.bytedance.ttgame.channel.commondep.IDataLogger
import com.bytedance.ttgame.channel.commondep.payData
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import org.json.JSONObject

/**
 * Missing keys in extra never fail: optString yields an empty string and optInt yields 0, so a
 * call with the default empty JSONObject still logs every field.
 */
object QmfPayEvent {
    /**
     * These key strings are both read from extra and written to the log map, so renaming one
     * changes the expected input and the logged output together.
     */
    const val PURCHASE_ID = "purchase_id"
    const val OUTSIDE_ORDER_ID = "outside_order_id"
    const val PAY_TYPE = "pay_type"
    const val ERROR_CODE = "error_code"
    const val ERROR_MSG = "error_msg"
    const val PAY_TYPE_LIST = "pay_type_list"
    const val EXTRA_INFO = "extra_info"

    /**
     * The caller's timestamp read here never reaches the log, because sendPayLog writes its own
     * timestamp after these fields.
     */
    fun payStartObtainInformation(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_obtain_information_start",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                "timestamp" to extra.optString("timestamp")
            )
        )
    }

    /**
     * Error code and message come from extra as given, and extra_info is always empty, so callers
     * report success or failure through the result string.
     */
    fun payEndObtainInformation(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_obtain_information_end",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE_LIST to extra.optString(PAY_TYPE_LIST),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "result" to extra.optString("result"),
                ERROR_CODE to extra.optInt(ERROR_CODE),
                ERROR_MSG to extra.optString(ERROR_MSG),
                EXTRA_INFO to "",
                "timestamp" to extra.optString("timestamp")
            )
        )
    }

    /**
     * Error code and message are fixed at 0 and empty here, so any error fields in extra are
     * ignored for this event.
     */
    fun payShowCashier(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_show_cashier",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE_LIST to extra.optString(PAY_TYPE_LIST),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "result" to extra.optString("result"),
                ERROR_CODE to 0,
                ERROR_MSG to "",
                EXTRA_INFO to ""
            )
        )
    }

    /**
     * Carries the pay type read from extra but no order id.
     */
    fun payStartCreateOrder(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_start_create_order",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency
            )
        )
    }

    /**
     * Duration is read with optString, so a numeric value in extra is converted to text, e.g. 1500
     * is logged as "1500".
     */
    fun payCreateOrderSuccess(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_create_order",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "order_id" to extra.optString("order_id"),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "duration" to extra.optString("duration")
            )
        )
    }

    /**
     * Same fields as the success event plus the error code and message from extra; a missing code
     * is logged as 0, the same as a real 0.
     */
    fun payCreateOrderFail(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_create_order_fail",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "order_id" to extra.optString("order_id"),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                ERROR_CODE to extra.optInt(ERROR_CODE),
                ERROR_MSG to extra.optString(ERROR_MSG),
                "duration" to extra.optString("duration")
            )
        )
    }

    /**
     * Includes the order id with the pay type, but no result or error fields.
     */
    fun payStartPurchase(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_pay_start_purchase",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "order_id" to extra.optString("order_id"),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency
            )
        )
    }

    /**
     * This is the only event that logs result, error and duration together with both order_id and
     * outside_order_id.
     */
    fun payCompletePurchase(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_pay_complete_payment",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "order_id" to extra.optString("order_id"),
                OUTSIDE_ORDER_ID to extra.optString(OUTSIDE_ORDER_ID),
                "result" to extra.optString("result"),
                ERROR_CODE to extra.optInt(ERROR_CODE),
                ERROR_MSG to extra.optString(ERROR_MSG),
                "duration" to extra.optString("duration")
            )
        )
    }

    /**
     * Uses exactly the same fields as payPurchaseSuccess; only the event key differs.
     */
    fun payUploadResultStart(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_pay_upload_result_start",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "order_id" to extra.optString("order_id"),
                OUTSIDE_ORDER_ID to extra.optString(OUTSIDE_ORDER_ID)
            )
        )
    }

    fun payPurchaseSuccess(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_purchase_success",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "order_id" to extra.optString("order_id"),
                OUTSIDE_ORDER_ID to extra.optString(OUTSIDE_ORDER_ID)
            )
        )
    }

    /**
     * Unlike the other events, error code and message come from parameters rather than extra. A
     * null message is logged as an empty string, and any error fields in extra are ignored.
     */
    fun payPurchaseFail(payInfo: RocketPayInfo, errorCode: Int, errorMsg: String?, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_purchase_fail",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "order_id" to extra.optString("order_id"),
                OUTSIDE_ORDER_ID to extra.optString(OUTSIDE_ORDER_ID),
                ERROR_CODE to errorCode,
                ERROR_MSG to (errorMsg ?: "")
            )
        )
    }

    fun payPurchaseInspectOrderStatusStart(payInfo: RocketPayInfo, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_purchase_inspect_order_status_start",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "order_id" to extra.optString("order_id")
            )
        )
    }

    /**
     * The status parameter is inverted into a string flag: status 0 logs "1", and any other value,
     * e.g. 3 or -1, logs "0".
     */
    fun payPurchaseInspectOrderStatusEnd(payInfo: RocketPayInfo, status: Int, extra: JSONObject = JSONObject()) {
        sendPayLog(
            "mgame_purchase_inspect_order_status_end",
            payInfo,
            mapOf(
                PURCHASE_ID to extra.optString(PURCHASE_ID),
                PAY_TYPE to extra.optString(PAY_TYPE),
                "amount" to payInfo.amount,
                "currency" to payInfo.currency,
                "order_id" to extra.optString("order_id"),
                OUTSIDE_ORDER_ID to extra.optString(OUTSIDE_ORDER_ID),
                "status" to (if (status == 0) "1" else "0")
            )
        )
    }

    /**
     * When extra is null, only the fixed fields below are logged.
     */
    private fun sendPayLog(key: String, payInfo: RocketPayInfo, extra: Map<String, Any>? = null) {
        val map = mutableMapOf<String, Any>()
        // Caller fields go in first, so the fixed fields below overwrite any entry with the same
        // key, such as a caller's timestamp.
        extra?.let { map.putAll(it) }
        map["role_id"] = payInfo.roleId
        map["server_id"] = payInfo.serverId
        // pay_way and payment_channel are constants, so every event from this object reports the
        // same channel and way.
        map["pay_way"] = "in_app_pay"
        map["payment_channel"] = "qmfpay"
        map["channel_product_id"] = payInfo.productId
        // Milliseconds since the epoch as a Long, replacing the string timestamp some events read
        // from extra.
        map["timestamp"] = System.currentTimeMillis()

        // The whole map, including role and server ids, is printed at debug level before being
        // sent.
        Log.d("Qmf_Logger", "key:$key,params:$map")
        dataLog(key, map)
    }

    /**
     * The unchecked cast throws ClassCastException if payData is not an IDataLogger, and that
     * exception propagates out of every public event method.
     */
    private fun dataLog(event: String, params: Map<String, Any>? = null) {
        (payData as IDataLogger).log(event, params)
    }
}

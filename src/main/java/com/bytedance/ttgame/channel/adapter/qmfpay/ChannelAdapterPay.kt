/*
 * Routes a payment either to a delegate loaded by class name or to QmfPayActivity, then turns that
 * activity's result into a ChannelPayResult for the caller. init sets up the delegate and the
 * monitor and data loggers, which the other methods read. pay makes a rough shape check of
 * payInfo. Non-JSON input is handed to the delegate. JSON-looking input is stored with its
 * callback and launched in the activity. onActivityResult reads the returned extras and maps
 * success, cancel and other outcomes to callback codes 0, 2 and 1. A resultCode of 999 is instead
 * passed to a pay service fetched by reflection.
 */
package com.bytedance.ttgame.channel.adapter.qmfpay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.bytedance.ttgame.channel.QmfPayActivity
import com.bytedance.ttgame.channel.commondep.DataLoggerFactory
import com.bytedance.ttgame.channel.commondep.DataLoggerHelper
import com.bytedance.ttgame.channel.commondep.IDataLogger
import com.bytedance.ttgame.channel.commondep.IMonitorLogger
import com.bytedance.ttgame.channel.commondep.MonitorLoggerFactory
import com.bytedance.ttgame.channel.commondep.MonitorLoggerHelper
import com.bytedance.ttgame.channel.commondep.setPayCallback
import com.bytedance.ttgame.channel.commondep.setPayData
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.IChannelPay
import com.bytedance.ttgame.module.pay.api.IPayService
import java.lang.reflect.Field
import java.lang.reflect.Method

class ChannelAdapterPay : IChannelPay {

    /**
     * Public and only filled by init when still null, so a delegate assigned beforehand is kept
     * and no class is loaded by name.
     */
    var channelAdapterPay: IChannelPay? = null

    private var mActivity: Activity? = null
    private var mPayCallback: IChannelCallback<ChannelPayResult>? = null
    /**
     * Built fresh for each activity result that carries data, and read only right after it is
     * assigned.
     */
    private lateinit var mPayResult: ChannelPayResult
    /**
     * onActivityResult never compares requestCode with this value, so any result forwarded to this
     * adapter is handled as a payment result.
     */
    private var requestCodeQmf = 1001 //请求码，业务方自己设置
    /**
     * A failure code from the activity that is reported as a cancel: channel code -390009 and
     * callback code 2.
     */
    private val PAY_QMF_CANLCEL = 1000
    private var dataLogger: IDataLogger? = null
    internal var monitorLogger: IMonitorLogger? = null

    override fun init(app: Context?, isMainProcess: Boolean, extra: String?, callback: IChannelCallback<String>?) {
        Log.d(TAG, "pay init")
        try {
            //创建适配类
            if (channelAdapterPay == null) {
                // The delegate is loaded by name from the parent package. If that class is absent
                // or fails to construct, the error is only logged, channelAdapterPay stays null,
                // and non-JSON payments fail at once with code 1.
                channelAdapterPay = Class.forName("com.bytedance.ttgame.channel.adapter.ChannelAdapterPay")
                    .getConstructor().newInstance() as IChannelPay
            }
        } catch (e: Exception) {
            Log.e(TAG, "pay init error")
            e.printStackTrace()
        }
        // The loggers are created whether or not the delegate loaded, so later logging does not
        // depend on it.
        monitorLogger = MonitorLoggerFactory.newMonitorLogger(1)
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay_init", -1)
        dataLogger = DataLoggerFactory.newDataLogger(1)

        if (channelAdapterPay != null) {
            //caijing渠道初始化需要判空处理
            channelAdapterPay!!.init(app, isMainProcess, extra, object : IChannelCallback<String> {
                override fun onResult(code: Int, message: String?) {
                    Log.d(TAG, "caijing初始化结果: code: $code message: $message")
                    callback?.onResult(code, message)
                    MonitorLoggerHelper.monitorLog(monitorLogger, "pay_init", code)
                }
            })
        }

        dataLogger!!.setPayData()
    }

    override fun pay(activity: Activity?, payInfo: String?, productId: String?, extraInfo: String?, callback: IChannelCallback<ChannelPayResult>) {
        Log.d(TAG, "pay begin${payInfo}productId:${productId}extraInfo:$extraInfo")

        // Checks only the first and last non-blank characters: "{abc}" passes, while "abc" and a
        // null payInfo (turned into "") fail and go to the delegate.
        fun isValidJson(payInfo: String): Boolean {
            if (payInfo.isBlank()) {
                Log.d(TAG, "payInfo is empty")
                return false
            }
            val trimmed = payInfo.trim()
            return (trimmed.startsWith("{") && trimmed.endsWith("}")) || (trimmed.startsWith("[") && trimmed.endsWith("]"))
        }
        // 判断 payInfo 是否是正确的json格式数据
        if (!isValidJson(payInfo ?: "")) {
            //走caijing渠道发起支付流程
            Log.d(TAG, "caijing pay")
            val delegate = channelAdapterPay
            if (delegate != null) delegate.pay(activity, payInfo, productId, extraInfo, callback) else callback.onResult(1, null)
            return
        }

        //通过QmfPayActivity发起支付流程
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay", -1)
        // Kept for onActivityResult; a second pay before the first result arrives overwrites both.
        mActivity = activity
        mPayCallback = callback
        setPayCallback(callback)

        // If activity is null, nothing is launched and the callback is never called. payInfo is
        // non-null here because the shape check rejected blank input.
        activity?.runOnUiThread(Runnable {
            payInfo?.also {
                val intent = Intent(activity, QmfPayActivity::class.java)
                intent.putExtra("params", it)
                activity.startActivityForResult(intent, requestCodeQmf)
            }
        })
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e(TAG, "onActivityResult result: $requestCode, $resultCode, $data")

        // Checked before activity and data. It uses mActivity from the last JSON pay, not the
        // activity argument, and calls no pay callback.
        if (resultCode == 999) {
            val payService = moduleManagerGetService(IPayService::class.java) as IPayService?
            payService?.enterCJPay(mActivity)
            Log.e(TAG, "payService beginCJPay")
        } else if (activity != null && data != null) {
            MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0, 0, "$requestCode, $resultCode"
            )
            Log.d(TAG, "pay activity result: $requestCode, $resultCode")

            // Without extras the code is -1 and the message is null. A null message matches
            // neither "success" nor "cancel", so it ends in the failure branch.
            var mErrorCode = data.extras?.getInt("pay_result_code") ?: -1
            var mErrorMsg = data.extras?.getString("pay_result_msg")
            var mOrderId = data.extras?.getString("order_id")

            mPayResult = ChannelPayResult()
            mPayResult.orderId = mOrderId
            // The match ignores case, so "SUCCESS" also counts as success.
            if (mErrorMsg.equals("success", true)) {
                Log.d(TAG, "pay success")
                mPayResult.channelCode = 0
                mPayResult.channelMsg = "pay success"
                mPayCallback?.onResult(0, mPayResult)
                MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0)
                DataLoggerHelper.dataLog(dataLogger,"mgame_purchase_channel_adapter_success"
                )
            } else if (mErrorMsg.equals("cancel", true)) {
                mPayResult.channelCode = -390009
                mPayResult.channelMsg = "pay cancel"
                mPayCallback?.onResult(2, mPayResult)
                MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, -390009, "pay cancel"
                )
                DataLoggerHelper.dataLog(dataLogger, "mgame_purchase_channel_adapter_fail"
                            , -390009, "pay cancel")
            } else {
                Log.d(TAG, "pay fail errorCode = $mErrorCode, errorMsg = $mErrorMsg")
                // For example, code 1000 with message "quit" gives channel code -390009 and
                // callback code 2, while code 5 gives channel code 5 and callback code 1.
                mPayResult.channelCode = if (mErrorCode == PAY_QMF_CANLCEL) -390009 else mErrorCode
                mPayResult.channelMsg = mErrorMsg
                mPayCallback?.onResult(if (mErrorCode == PAY_QMF_CANLCEL) 2 else 1, mPayResult)
                MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1)
                DataLoggerHelper.dataLog(dataLogger, "mgame_purchase_channel_adapter_fail"
                    , mErrorCode, mErrorMsg)
            }

        } else {
            // Reached when the launched activity finishes without result data, or when no activity
            // is passed in.
            Log.d(TAG, "pay fail, activity or data is empty. $activity, $data")

            MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, 991,"activity or data is empty. $activity, $data")
            DataLoggerHelper.dataLog(dataLogger, "mgame_purchase_channel_adapter_fail"
                , 991, "activity or data is empty")
            mPayCallback?.onResult(1, null)
        }
    }

    /**
     * Reads the static INSTANCE field and calls getService(Class) on it. Any failure, including a
     * null class from getModuleManagerClass hitting !!, is caught and returns null.
     */
    fun moduleManagerGetService(classParam: Class<*>): Any? {
        return try {
            var moduleManagerClass = getModuleManagerClass()
            var instanceField: Field = moduleManagerClass!!.getDeclaredField("INSTANCE")
            var instance = instanceField.get(moduleManagerClass!!)
            var getServiceMethod: Method =
                moduleManagerClass!!.getDeclaredMethod("getService", Class::class.java)
            getServiceMethod.invoke(instance, classParam)
        } catch (e: Exception) {
            Log.e(TAG, "Fail to get an object")
            e.printStackTrace()
            null
        }
    }

    /**
     * Tries the two class names in order and returns null if neither can be loaded.
     */
    private fun getModuleManagerClass(): Class<*>? {
        var moduleManagerClass: Class<*>? = null
        try {
            moduleManagerClass =
                Class.forName("com.bytedance.ttgame.library.module_manager.ModuleManager")
        } catch (e: Exception) {
            Log.w(TAG, "Fail to find module manager class by way 1")
        }
        if (moduleManagerClass == null) {
            try {
                moduleManagerClass =
                    Class.forName("com.bytedance.ttgame.framework.module.spi.ModuleManager")
            } catch (e: Exception) {
                Log.w(TAG, "Fail to find module manager class by way 2")
            }
        }
        return moduleManagerClass
    }

    /**
     * The answer is fixed and does not depend on whether the delegate loaded.
     */
    override fun skipCreateOrder(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "gsdk_qmf"
    }
}

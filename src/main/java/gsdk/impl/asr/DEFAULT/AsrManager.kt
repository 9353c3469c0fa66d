/*
 * Wraps one shared speech-recognition engine. initMonitor passes reporting settings to the engine
 * generator. initEngine creates an engine handle, applies options and registers a listener. The
 * record methods then send directives to that handle and report each outcome to an
 * ISpeechRecognitionListener. Before initEngine runs, engine is null, so every record method gets
 * a null result and takes its failure branch. Engine messages reach SpeechListenerImpl, which
 * parses them on a pooled executor and forwards volume, partial and final results. A countdown
 * timer started with each successful recording calls stopRecord after 59 seconds.
 */
package gsdk.impl.asr.DEFAULT

import android.content.Context
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener
import com.bytedance.ttgame.module.asr.entity.RecognitionResult
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.google.gson.Gson
import com.ss.android.common.applog.AppLog
import timber.log.Timber
import java.io.File

/**
 * 单例管理类
 */
class AsrManager private constructor() {
    /**
     * The single instance is built when this holder is first touched, which happens through the
     * companion's instance property.
     */
    object SingletonHolder {
        val singleton: AsrManager = AsrManager()
    }

    private var engine: SpeechEngine? = null
    /**
     * -1 means no engine handle exists; unInitEngine checks it before destroying the engine and
     * restores it afterwards.
     */
    private var engineHandle: Long = -1
    private var listener: ISpeechRecognitionListener? = null

    /**
     * Holds the start timestamp while recording; stopRecord then replaces it with the elapsed
     * time, e.g. a start at 10000 and a stop at 14500 leave 4500.
     */
    private var recordTimeMillis: Long = 0 //录音时长
    /**
     * Invoked from the executor with recordTimeMillis and the parsed result whenever a type 1204
     * message arrives.
     */
    var resultCallback: ((timeMillis: Long, recognitionResult: RecognitionResult?) -> Unit)? =
        null
    private var initCallback: ((result: Boolean) -> Unit)? = null
    /**
     * In initEngine this callback receives true after the engine initialises with result 0.
     */
    fun setInitCallback(initCallback: ((result: Boolean) -> Unit)?) {
        this.initCallback = initCallback
    }

    /**
     * Created once by createTimer and reused for every later recording.
     */
    private var timer: CountDownTimer? = null

    /**
     * 初始化日志打点信息
     */
    fun initMonitor(context: Context, config: SdkConfig) {
        // A missing service or URL becomes an empty string, which is passed on as-is.
        val asrConfigUrl = ModuleManager.getService(IMainInternalService::class.java)
            ?.getUrl("asr_config_url") ?: ""
        val asrReportUrl = ModuleManager.getService(IMainInternalService::class.java)
            ?.getUrl("asr_report_url") ?: ""
        // An updateVersionCode of 0 is treated as unset, so the app's own version code is reported
        // instead.
        val versionCode =
            if (config.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(context) else config.updateVersionCode
        // The SDK version depends on the flavor; the !! on IGameSdkConfigService throws if that
        // service is not registered.
        SpeechEngineGenerator.initMonitor(
            context,
            AppLog.getServerDeviceId(),
            config.appId,
            if (isCnFlavor()) ModuleManager.getService(IGameSdkConfigService::class.java)!!
                .sdkVersion else ModuleManager.getService(
                IGameSdkConfigService::class.java
            )!!.globalSdkVersion,
            versionCode.toString(),
            asrConfigUrl,
            asrReportUrl
        )
        AsrLogger.logger().d("gsdk_asr_service", "ASRManager -> initASRMonitor")
    }

    /**
     * 初始化ASR语音引擎
     */
    fun initEngine(
        context: Context,
        savePath: String,
        asrCluster: String,
        listener: ISpeechRecognitionListener?
    ) {
        // Falls back to an empty address when the service is missing.
        val asrAddress =
            ModuleManager.getService(IMainInternalService::class.java)?.getUrl("asr_address")
                ?: ""
        // Each initEngine call replaces the listener that every later callback goes to.
        this.listener = listener
        engine = SpeechEngineGenerator.getInstance()
        // If no generator instance is returned, the handle stays -1.
        engineHandle = engine?.createEngine() ?: -1
        // Debug builds get trace logging written under the speech_log directory; other builds log
        // only fatal messages.
        if (ModuleManager.getService(IMainInternalService::class.java)!!.isDebug) {
            engine?.setOptionString(engineHandle, "log_level", "TRACE")
            engine?.setOptionString(
                engineHandle,
                "debug_path",
                getSpeechLogPath(context)
            )
        } else {
            engine?.setOptionString(
                engineHandle,
                "log_level",
                "FATAL"
            )
        }
        engine?.setOptionString(engineHandle, "asr_rec_path", RecordPathHelper.getRecordPath(savePath))
        engine?.setOptionInt(engineHandle, "channel", 1)
        engine?.setOptionString(engineHandle, "engine_name", "asr")
        // With auto stop off, a recording lasts until stopRecord, cancelRecord or the 59-second
        // timer ends it.
        engine?.setOptionBoolean(engineHandle, "asr_auto_stop", false)
        engine?.setOptionString(engineHandle, "appid", "gsdk_android")
        engine?.setOptionString(engineHandle, "uid", "gsdk_android_user")
        engine?.setOptionString(
            engineHandle,
            "asr_address",
            asrAddress
        )
        engine?.setOptionString(engineHandle, "asr_uri", "/api/v2/asr")
        engine?.setOptionString(engineHandle, "asr_cluster", asrCluster)
        engine?.setOptionBoolean(engineHandle, "enable_get_volume", true)
        engine?.setOptionString(
            engineHandle,
            "recorder_data_source_type",
            "Recorder"
        )
        engine?.setOptionBoolean(engineHandle, "asr_show_punctuation", true)
        // A result of 0 is success; null (no engine) or any other code is reported as error
        // -10001.
        val res = engine?.initEngine(engineHandle)
        if (res != null && res == 0) {
            AsrLogger.logInit("init success")
            initCallback?.invoke(true)
            this.listener?.initSuccess("Init Engine Success")
        } else {
            AsrLogger.logInit("init Failed = $res")
            this.listener?.initFiled(
                AsrErrorFactory.create(
                    -10001,
                    "Init Engine Failed"
                )
            )
        }
        // The message listener is attached even when initialisation failed.
        engine?.setListener(SpeechListenerImpl())
        AsrLogger.logger().d("gsdk_asr_service", "ASRManager -> speechEngineInit")
    }

    /**
     * 开始录音
     */
    fun startRecord() {
        AsrLogger.logger().d("gsdk_asr_service", "ASRManager -> startRecord")
        // Returns at once if a timer already exists.
        createTimer()
        // The result of this first directive is ignored; only the next directive decides success.
        engine?.sendDirective(engineHandle, 2001, "")
        val res = engine?.sendDirective(engineHandle, 1000, "")
        if (res != null && res == 0) {
            AsrLogger.logStart("start record success")
            // The start time and the timer are set only after a 0 result.
            recordTimeMillis = System.currentTimeMillis()
            listener?.startRecordSuccess()
            if (timer != null) {
                timer?.start()
            }
        } else {
            AsrLogger.logStart("start record failed = $res")
            listener?.startRecordFailed(
                AsrErrorFactory.create(
                    -10006,
                    "ASR errorCode = $res"
                )
            )
        }
    }

    fun stopRecord() {
        // Computed before the stop directive, so the duration is updated even when stopping fails.
        recordTimeMillis = System.currentTimeMillis() - recordTimeMillis
        val res = engine?.sendDirective(engineHandle, 1100, "")
        if (res != null && res == 0) {
            AsrLogger.logStop("stop record success")
            listener?.stopRecordSuccess()
        } else {
            AsrLogger.logStop("stop record failed = $res")
            listener?.stopRecordFailed(
                AsrErrorFactory.create(
                    -10007,
                    "ASR errorCode = $res"
                )
            )
        }
        // The timer is cancelled whether or not the stop succeeded.
        timer?.cancel()
        AsrLogger.logger().d("gsdk_asr_service", "ASRManager -> stopRecord")
    }

    fun cancelRecord() {
        // Only an exact 0 counts as success; null from a missing engine reports -10008.
        val res = engine?.sendDirective(engineHandle, 1001, "")
        if (res == null || res != 0) {
            AsrLogger.logCancel("cancel record failed = $res")
            listener?.cancelRecordFailed(
                AsrErrorFactory.create(
                    -10008,
                    "ASR errorCode = $res"
                )
            )
        } else {
            AsrLogger.logCancel("cancel record success")
            listener?.cancelRecordSuccess()
        }
        timer?.cancel()
        AsrLogger.logger().d("gsdk_asr_service", "ASRManager -> cancelRecord")
    }

    /**
     * 逆初始化引擎
     */
    fun unInitEngine() {
        // Sends the same directive as cancelRecord, but the outcome is only logged, not passed to
        // the listener.
        val res = engine?.sendDirective(engineHandle, 1001, "")
        AsrLogger.logUnInit("unInit " + if (res != null && res == 0) "success" else "failed = $res")
        // The listener is removed before the engine is destroyed. Clearing the handle and engine
        // makes a repeated call skip this block.
        if (engineHandle != -1L) {
            engine?.setListener(null)
            engine?.destroyEngine(engineHandle)
            engineHandle = -1
            engine = null
        }
        AsrLogger.logger().d("gsdk_asr_service", "ASRManager -> unInitEngine")
    }

    /**
     * Returns an empty string when external storage is unavailable. A failed mkdir is logged, and
     * the path is still returned.
     */
    private fun getSpeechLogPath(context: Context): String {
        val sdCard: File = context.getExternalFilesDir("speech_log") ?: return ""
        if (!sdCard.exists()) {
            try {
                sdCard.mkdir()
            } catch (e: Exception) {
                Timber.tag("SpeechRecognitionService")
                    .e(e.toString())
            }
        }
        return sdCard.getAbsolutePath()
    }

    /**
     * As an inner class it reads the manager's listener, resultCallback, recordTimeMillis and
     * timer directly.
     */
    inner class SpeechListenerImpl
        : SpeechEngine.SpeechListener {
            private val gson: Gson = Gson()
            // If the main service is missing, executor is null and no message is handled at all.
            private val executor = ModuleManager.getService(
            IMainInternalService::class.java
        )?.getExecutor(3)

        override fun onSpeechMessage(type: Int, data: ByteArray, dataLen: Int) {
            executor?.execute {
                    var dataString = ""
                    // A type 1400 payload is never turned into text; only its length is logged and
                    // dataString stays empty.
                    if (type == 1400) {
                        Timber.tag("SpeechRecognitionService")
                            .i("Message type: $type data len: $dataLen")
                    } else {
                        dataString = String(data)
                    }
                    if (type == 1600) { // 音量级别
                        AsrLogger.logVolume(dataString)
                        // The volume text is parsed as a number, e.g. "0.35" becomes 0.35, and an
                        // empty payload gives 0.0.
                        listener?.volumeLevel(if (dataString.isEmpty()) 0.0 else dataString.toDouble())
                        return@execute
                    }
                    // Malformed JSON yields null instead of throwing, so the message still reaches
                    // the dispatch below.
                    val asrResult: RecognitionResult? = try {
                        gson.fromJson(dataString, RecognitionResult::class.java)
                    } catch (e: Exception) {
                        null
                    }

                    AsrLogger.logResult("type = $type, asrResult = $asrResult")
                    // Uses the first entry's text; a null result or an empty result list gives "".
                    val text = if (asrResult != null && asrResult.result != null && asrResult.result.isNotEmpty()
                    ) {asrResult.result[0].text} else {""}
                    // Types not listed here are only logged.
                    when (type) {
                        1001 -> {
                            listener?.engineStart(dataString)
                        }
                        1002 -> {
                            listener?.engineStop(dataString)
                        }
                        1201 -> {
                            listener?.partialResult(text, dataString)
                        }
                        1204 -> {
                            resultCallback?.invoke(recordTimeMillis, asrResult)
                            listener?.translateResult(text)
                        }
                        1003 -> {
                            AsrLogger.logStop("engine error = $dataString")
                            listener?.engineError(
                                AsrErrorFactory.create(
                                    -10005,
                                    dataString
                                )
                            )
                            // Cancelling here keeps the timer from calling stopRecord after an
                            // engine error.
                            timer?.cancel()
                        }
                        else -> {

                        }
                    }
                }
        }
    }

    companion object {
        val instance: AsrManager = SingletonHolder.singleton
    }

    /**
     * The timer is built once and then reused, since later calls return early.
     */
    private fun createTimer() {
        if (timer != null) {
            return
        }
        // 录音最长 59 秒，超时后自动停止录音
        timer = object: CountDownTimer(59000, 1000) {
            // Fires every 1000 ms; only ticks with at most 10000 ms left are logged, e.g. 9000 is
            // logged and 11000 is not.
            override fun onTick(millisUntilFinished: Long) {
                // 只在最后 10 秒打印日志
                if (millisUntilFinished > 10000) {
                    return
                }
                Timber.tag("SpeechRecognitionService")
                    .d("Timer onTick:$millisUntilFinished")
            }

            // stopRecord is posted to the executor; if the service is missing, nothing stops the
            // recording.
            override fun onFinish() {
                val runner = ModuleManager.getService(IMainInternalService::class.java)?.getExecutor(3)
                runner?.execute {
                        stopRecord()
                    }
            }
        }
    }
}

// Stand-in for the vendor game SDK's ASR-module logger: the Android log.
package gsdk.impl.asr.DEFAULT

import android.util.Log

object AsrLogger {
    private const val TAG = "gsdk.Asr"

    class Logger {
        fun d(tag: String, message: String) {
            Log.d(tag, message)
        }
    }

    private val logger = Logger()

    fun logger(): Logger = logger

    fun logInit(message: String) = Log.i(TAG, "init: $message")

    fun logStart(message: String) = Log.i(TAG, "start: $message")

    fun logStop(message: String) = Log.i(TAG, "stop: $message")

    fun logCancel(message: String) = Log.i(TAG, "cancel: $message")

    fun logUnInit(message: String) = Log.i(TAG, "unInit: $message")

    fun logVolume(message: String) = Log.v(TAG, "volume: $message")

    fun logResult(message: String) = Log.i(TAG, "result: $message")
}

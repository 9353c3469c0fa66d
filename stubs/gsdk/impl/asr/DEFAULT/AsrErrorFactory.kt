// Stand-in for the vendor game SDK's ASR-module error factory.
package gsdk.impl.asr.DEFAULT

import com.bytedance.ttgame.base.GSDKError

object AsrErrorFactory {
    fun create(code: Int, message: String): GSDKError = GSDKError(code, message)
}

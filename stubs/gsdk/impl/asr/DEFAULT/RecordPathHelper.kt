// Stand-in for the vendor game SDK's ASR record-path helper: the recordings go in "record" under
// the module's save path.
package gsdk.impl.asr.DEFAULT

import java.io.File

object RecordPathHelper {
    fun getRecordPath(savePath: String): String = File(savePath, "record").path
}

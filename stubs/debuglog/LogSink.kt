// Stand-in for the session-replay SDK's debug log sink (not served): appends each log line to a file under the folder it is given.
package debuglog

import java.io.File

class LogSink(folder: String) {
    private val file = File(folder, "cs_debug.log")

    @Synchronized
    fun log(level: String, tag: String, msg: String, tr: Throwable?) {
        val line = "$level $tag: $msg" + (if (tr != null) " ${tr}" else "")
        try {
            file.appendText(line + "\n")
        } catch (e: Exception) {
        }
    }
}

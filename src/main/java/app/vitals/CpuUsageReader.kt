/*
 * Reads /proc/self/stat and returns its fourteenth space-separated field as a Double. It returns
 * null if the file is missing or unreadable, if the read gives back null text, if the line has too
 * few fields, or if the field is not a number.
 */
package app.vitals

import app.internal.InternalLogger
import app.utils.canReadSafe
import app.utils.existsSafe
import app.utils.readTextSafe
import java.io.File

internal class CpuUsageReader(private val internalLogger: InternalLogger) : CpuReader {
    override fun getCpuUsage(): Double? {
        val procStatFile = STAT_FILE

        return if (!procStatFile.existsSafe(internalLogger)) {
            null
        } else if (!procStatFile.canReadSafe(internalLogger)) {
            null
        } else {
            // readTextSafe can return null, and that case ends in a null usage below.
            val lines = procStatFile.readTextSafe(Charsets.UTF_8, internalLogger)

            if (lines != null) {
                // Fields are counted by position after splitting on single spaces, so parts[13] is
                // the fourteenth field, and a line with 13 or fewer parts gives null.
                val parts = lines.split(' ')
                // The 14th field of /proc/self/stat holds the process's user-mode CPU time
                if (parts.size > 13) {
                    parts[13].toDoubleOrNull()
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    private companion object {
        val STAT_FILE = File("/proc/self/stat")
    }
}

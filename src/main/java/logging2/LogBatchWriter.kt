/*
 * Appends lines to the session's buffer as one newline-joined block, then trims the buffer so that
 * at most maxLines lines remain, dropping the oldest.
 */
package logging2

import debuglog.LogSink
import app.version.BatchBuffer

class LogBatchWriter(private val session: LogSink, private val lines: List<String>) {
    fun write() {
        // The leading "\n" starts the block on a new line, so ["a","b"] becomes "\na\nb".
        val payload = lines.joinToString("\n", prefix = "\n")
        val sessionId = session.sessionId
        val buffer: BatchBuffer = session.buffer

        buffer.write(sessionId, payload, true)

        // Keep only the newest maxLines lines.
        val overflow = buffer.readLines(sessionId).size - session.maxLines
        if (overflow > 0) {
            // With 105 stored lines and maxLines 100, overflow is 5, so the first five lines are
            // dropped and the rest are written back with the flag false.
            val trimmed = buffer.readLines(sessionId).drop(overflow).joinToString("\n")
            buffer.write(sessionId, trimmed, false)
        }
    }
}

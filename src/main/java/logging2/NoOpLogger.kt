/*
 * Backend that drops warning, error and debug messages by returning 0 and ignores batch-file
 * writes and startup hooks. Info and publicLog messages still reach android.util.Log. It also
 * implements BatchFileWriter and LogInitializer, so one object can fill all three roles.
 */
package logging2

import android.content.Context
import android.util.Log
import batch.BatchClosedMetadata
import batch.BatchFileWriter
import config.LogConfig
import s0.RemovalReason
import java.io.File
import startup.LogInitializer

class NoOpLogger : LogBackend, BatchFileWriter, LogInitializer {

    override fun warn(tag: String, msg: String): Int = 0
    override fun warnWithException(tag: String, msg: String, e: RuntimeException): Int = 0

    override fun error(tag: String, msg: String): Int = 0
    override fun errorWithThrowable(tag: String, msg: String, tr: Throwable): Int = 0

    override fun debug(tag: String, msg: String): Int = 0
    override fun debugWithThrowable(tag: String, msg: String, e: Throwable): Int = 0

    override fun writeMetadata(batchFile: File, metadata: BatchClosedMetadata) = Unit
    override fun writeCode(batchFile: File, code: RemovalReason) = Unit

    override fun prepare(context: Context) = Unit
    override fun initialize(context: Context) = Unit

    /**
     * Returns a new LogConfig on every call.
     */
    override fun defaultConfig(): LogConfig = LogConfig()
    /**
     * Info is not silenced, unlike the levels above.
     */
    override fun info(tag: String, msg: String): Int = Log.i(tag, msg)

    override fun publicLog(msg: String): Int = Log.i("CSLIB", msg)
}

/*
 * Checks that both files are present and, if so, schedules a LambdaDispatcher of kind 7 wrapping
 * this task through DelayedRunner. A missing file is logged at level 4 and nothing is scheduled;
 * first is checked before second, so when both are null only the first-file message appears.
 */
package app.telemetry.tasks

import app.quarara.lifecycle.LambdaDispatcher
import diagnostics.InternalLogger
import diagnostics.LogTarget
import logging.LogHelper
import scheduling.DelayedRunner
import telemetry.files.SafeFileChecker
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Schedules work on [first] and [second] after a short delay; logs and skips when either is missing.
 */
class FileCheckTask(
    val first: File?,
    val second: File?,
    val writer: SafeFileChecker,
    val internalLogger: InternalLogger,
) : Runnable {
    override fun run() {
        if (first == null) {
            LogHelper.log(internalLogger, 4, LogTarget.MAINTAINER, DialogColorShowListener.NULL_FIRST_FILE, null, false, 56)
        } else if (second == null) {
            LogHelper.log(internalLogger, 4, LogTarget.MAINTAINER, DialogColorShowListener.NULL_SECOND_FILE, null, false, 56)
        } else {
            val task = LambdaDispatcher(this, 7)
            DelayedRunner.runWithDelay(DELAY_NANOS, internalLogger, task)
        }
    }

    companion object {
        /**
         * 500 ms expressed in nanoseconds, which is 500,000,000.
         */
        @JvmField
        val DELAY_NANOS: Long = TimeUnit.MILLISECONDS.toNanos(500)
    }

}

/*
 * When target is present, schedules a LambdaDispatcher of kind 8 wrapping this task to run through
 * DelayedRunner after DELAY_NANOS. A null target is only logged at level 4 to the maintainer
 * target.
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
 * Schedules work on [target] after a short delay; logs and skips when it is missing.
 */
class FileDelayTask(
    val target: File?,
    val dispatcher: SafeFileChecker,
    val internalLogger: InternalLogger,
) : Runnable {
    override fun run() {
        if (target == null) {
            LogHelper.log(internalLogger, 4, LogTarget.MAINTAINER, DialogColorShowListener.NULL_TARGET_FILE, null, false, 56)
        } else {
            val task = LambdaDispatcher(this, 8)
            DelayedRunner.runWithDelay(DELAY_NANOS, internalLogger, task)
        }
    }

    companion object {
        /**
         * 500 ms in nanoseconds, 500,000,000, the same delay FileCheckTask uses.
         */
        @JvmField
        val DELAY_NANOS: Long = TimeUnit.MILLISECONDS.toNanos(500)
    }

}

/*
 * Keeps the state of a suspended TaggedHolder.saveStatisticsEvent call, including its result,
 * stage label and two saved references, and on resumption calls that method again with itself and
 * a null first argument.
 */
package app.replay3

import app.analytics.TaggedHolder
import app.telemetry.event.StatisticRecord
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation for TaggedHolder.saveStatisticsEvent()
internal class SuspendContinuation3(
    private val owner: TaggedHolder,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var stage: TaggedHolder? = null
    var ticket: StatisticRecord? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.saveStatisticsEvent(null, this)
    }
}

/*
 * Stores a suspended PipelineCollector.emit call's result and stage, and on resumption re-enters
 * emit with itself and a null first argument.
 */
package app.replay3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation for PipelineCollector.emit()
internal class EmitContinuation(
    private val collector: PipelineCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit while keeping the stage number in the low bits.
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}

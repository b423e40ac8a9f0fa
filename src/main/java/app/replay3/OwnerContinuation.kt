/*
 * Continuation that, when resumed, keeps the result, sets the sign bit of stateFlags without
 * touching the lower bits, and calls owner.flushAll again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import kotlin.coroutines.jvm.internal.ContinuationImpl

class OwnerContinuation(
    val owner: CustomEventFlusher,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var caller: CustomEventFlusher? = null
    var result: Result<Any?> = Result.success(null)
    var stateFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return owner.flushAll(this)
    }
}

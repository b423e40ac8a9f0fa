/*
 * Continuation that, on resume, stores the result, sets the sign bit of stateFlags and re-enters
 * job2.execute with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import kotlin.coroutines.jvm.internal.ContinuationImpl

class JobContinuation(
    val job2: JobOwner,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var job: JobOwner? = null
    var result: Result<Any?> = Result.success(null)
    var stateFlags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateFlags = stateFlags or Int.MIN_VALUE
        return job2.execute(this)
    }
}

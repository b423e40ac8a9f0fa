/*
 * Continuation that, when resumed, saves the result into value, sets the sign bit of labelState
 * and re-enters owner.process. It passes zeros and nulls for the leading arguments and itself as
 * the last one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProcessContinuation2(
    val owner: ProcessOwner,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var caller: ProcessOwner? = null
    var result: Any? = null
    var pending: Any? = null
    var next: ProcessOwner? = null
    var restoreCount: Int = 0
    var step: Int = 0
    var retries: Int = 0
    var flags: Int = 0
    var value: Result<Any?> = Result.success(null)
    var labelState: Int = 0

    public override fun invokeSuspend(value: Result<Any?>): Any? {
        this.value = value
        labelState = labelState or Int.MIN_VALUE
        return owner.process(0, 0, 0, 0, null, null, this)
    }
}

/*
 * Resuming this continuation stores the incoming result, sets the sign bit of mask and re-enters
 * owner.execute with itself, leaving result and mask for execute to read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation2(
    private val owner: ProcessOwner,
    impl: ContinuationImpl
) : ContinuationImpl(impl) {
    var current: ProcessOwner? = null
    var result: Result<Any?> = Result.success(null)

    var mask: Int = 0

    override fun invokeSuspend(o: Result<Any?>): Any? {
        result = o
        mask = mask or Int.MIN_VALUE
        return owner.execute(this)
    }
}

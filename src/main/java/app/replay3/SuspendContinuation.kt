/*
 * Continuation for a suspending Store.load call: on resume it stores the value, sets the state
 * flag and re-enters load with itself.
 */
package app.replay3

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation(
    @JvmField val stateMachine: Store,
    continuation: ContinuationImpl?
) :
    ContinuationImpl(continuation) {
    @JvmField
    var owner: Store? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var state: Int = 0


    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow rethrows a failure, so a failed resume never re-enters load.
        this.result = result.getOrThrow()
        // Sets the sign bit and keeps the lower bits unchanged.
        state = state or Int.MIN_VALUE
        return stateMachine.load(this)
    }
}

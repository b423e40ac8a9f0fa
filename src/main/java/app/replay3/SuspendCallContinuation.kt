/*
 * Holds the suspended state of FlowProcessor.processWithContext1. On resume it stores the result,
 * flags label as resumed, and re-enters that method with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [FlowProcessor.processWithContext1].
 */
class SuspendCallContinuation(
  @JvmField val owner: FlowProcessor,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {

  @JvmField var result: Any? = null
  @JvmField var label = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    label = label or Int.MIN_VALUE
    return owner.processWithContext1(this)
  }
}

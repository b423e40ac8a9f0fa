/*
 * Holds the suspended state of QueueProcessor.processQueue. On resume it stores the result and
 * calls processQueue again with itself, so the method continues where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [QueueProcessor.processQueue].
 */
class QueueContinuation(
  @JvmField val owner: QueueProcessor,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {

  @JvmField var result: Any? = null
  @JvmField var label = 0

  @JvmField var queue: QueueProcessor? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    // The sign bit marks this continuation as resumed, so processQueue reuses it.
    label = label or Int.MIN_VALUE
    return owner.processQueue(this)
  }
}

/*
 * Holds the suspended state of ViewGroupScanner.scanViewGroup. On resume it records the result and
 * calls scanViewGroup again with itself, so the scan continues from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import android.view.ViewGroup
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [ViewGroupScanner.scanViewGroup].
 */
class ViewGroupContinuation(
  @JvmField val owner: ViewGroupScanner,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {

  @JvmField var result: Any? = null
  @JvmField var label = 0

  /**
   * Slots that keep the scanner and the view group across suspension points.
   */
  @JvmField var scanner: ViewGroupScanner? = null

  @JvmField var viewGroup: ViewGroup? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    label = label or Int.MIN_VALUE
    return owner.scanViewGroup(this)
  }
}

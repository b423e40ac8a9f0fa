/*
 * Holds the suspended state of Cache.search. On resume it stores the result and re-enters search
 * with this continuation, so the search continues from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [Cache.search].
 */
class ScrollSearchContinuation(
  @JvmField val owner: Cache,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {

  @JvmField var result: Any? = null
  @JvmField var label = 0

  /**
   * Slots that keep the search's values across suspension points: key, provider, rect, depth,
   * recycler view, cache and index.
   */
  @JvmField var key: String? = null
  @JvmField var provider: ViewProvider? = null
  @JvmField var rect: Rect? = null
  @JvmField var depth = 0
  @JvmField var recyclerView: RecyclerView? = null
  @JvmField var cache: Cache? = null
  @JvmField var index = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    // The sign bit marks a resumption, so search picks up this continuation.
    label = label or Int.MIN_VALUE
    return Cache.search(
      owner, null, null, null, null,
      0, 0, this
    )
  }
}

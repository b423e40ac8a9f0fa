/*
 * Saves the state of a suspending call on owner so that the call can resume later. The fields hold
 * the values kept across the suspension point. invokeSuspend stores the result, marks the label as
 * resumed, then calls owner.i again, passing nulls and this continuation.
 */
package app.replay3

import android.view.ViewGroup
import app.recycler.BucketedRecyclerViewUpdateEngine
import app.remap.ListRemapKt
import app.analytics.TaggedHolder
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SenderContinuation(
    val owner: com.google.firebase.messaging.q_2,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var createDefaultViewState: com.google.firebase.messaging.q_2? = null
    var createAppendAnimator: ViewGroup? = null
    var createPrependAnimator: String? = null
    var text: String? = null
    var createRemoveAnimator: Array<ListRemapKt>? = null
    var createCustomAnimator: TaggedHolder? = null
    var appendInsertOp: BucketedRecyclerViewUpdateEngine.ViewParams? = null
    var invokeSuspend: Any? = null
    var getCurrentSourceListWithState: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow rethrows a failed result, so an exception raised while suspended surfaces
        // here and is not stored.
        this.invokeSuspend = result.getOrThrow()
        // Flag the state as resumed so the suspend function continues from its saved point.
        this.getCurrentSourceListWithState = this.getCurrentSourceListWithState or Int.MIN_VALUE
        return owner.i(
            null,
            null,
            null,
            null,
            null,
            null,
            this
        )
    }
}

/*
 * Implements one FlowCollector whose emit behaviour depends on caseIndex, and each case reads the
 * three untyped fields differently. The secondary constructors fix the index and the field order
 * for common uses. The cases cover reacting to edit-profile events, dispatching an event action to
 * one of three callbacks, and restarting a job for each value. Others forward only changed values,
 * forward everything once a predicate first fails, hand values to a context-aware emitter, or
 * store a boolean match. Every case casts its fields, so a collector built with arguments that
 * don't fit its index can fail with a ClassCastException when it emits.
 */
package app.profile2

import S.X_2
import S.k0_2
import app.profile.editor.EditProfileEvent
import app.profile.editor.EditProfileEventAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import w.h0_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class StateCollector(
    @JvmField val owner: Any?,
    @JvmField val source: Any?,
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * The arguments are reordered so that predicate lands in source and holder in target, which is
     * what the default case reads.
     */
    constructor(result: k0_2, holder: h0_2, predicate: X_2) : this(result, predicate, holder, 6)

    constructor(
        passed: Ref.BooleanRef,
        downstream: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(passed, downstream, predicate, 4)

    constructor(
        jobRef: Ref.ObjectRef<Job?>,
        scope: CoroutineScope,
        block: suspend (Any?) -> Unit,
    ) : this(jobRef, scope, block, 2)

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, uf.x_2.b(context), tf.G_2(downstream, null), 5)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val event = value as EditProfileEvent
                // Saved sets the source flag and then calls i() on the owner, while Dismissed sets
                // only the target flag.
                if (event is EditProfileEvent.Saved) {
                    (source as X_2).setValue(true)
                    (owner as b2.x_2).i()
                } else if (event is EditProfileEvent.Dismissed) {
                    (target as X_2).setValue(true)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                when (value as EditProfileEventAction) {
                    EditProfileEventAction.First -> (owner as () -> Any?).invoke()
                    EditProfileEventAction.Second -> (source as () -> Any?).invoke()
                    EditProfileEventAction.Third -> (target as () -> Any?).invoke()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                // Cancel the previous run and wait for it before starting a new one for this value
                val jobRef = owner as Ref.ObjectRef<Job?>
                val previous = jobRef.element
                if (previous != null) {
                    previous.cancel(L.a_2())
                    previous.join()
                }
                val scope = source as CoroutineScope
                val block = target as suspend (Any?) -> Unit
                // UNDISPATCHED starts the block in the emitting coroutine until its first
                // suspension. The job is stored so that the next value can cancel it.
                jobRef.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    block(value)
                }
            }
            3 -> {
                val holder = source as Ref.ObjectRef<Any?>
                val prev = holder.element
                // A value is forwarded and remembered when the holder still holds tf.b_2.b or when
                // sf.q_2.d returns false for the previous and new values; otherwise it is dropped.
                if (prev === tf.b_2.b || !(sf.q_2.d.invoke(prev, value) as Boolean)) {
                    holder.element = value
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            4 -> {
                val passed = owner as Ref.BooleanRef
                val downstream = source as FlowCollector<Any?>
                // Values are dropped while the predicate returns true. From the first value for
                // which it returns false, that value and all later ones are forwarded without
                // calling the predicate again. Example: with x < 3 on 1, 2, 5, 1, the values 5 and
                // 1 are forwarded.
                if (passed.element) {
                    downstream.emit(value)
                } else if (!(target as suspend (Any?) -> Boolean).invoke(value)) {
                    passed.element = true
                    downstream.emit(value)
                }
            }
            5 -> {
                tf.b_2.c(owner as CoroutineContext, value, source, target as tf.G_2)
            }
            else -> {
                // A false value stores false without reading the predicate, and a true value
                // stores the predicate's result for the holder's two values.
                val match = if (value as Boolean) {
                    val predicate = (source as X_2).getValue() as (Any?, Any?) -> Any?
                    val holder = target as h0_2
                    predicate.invoke(holder.b(), holder.c.getValue()) as Boolean
                } else {
                    false
                }
                (owner as k0_2).setValue(match)
            }
        }
    }
}

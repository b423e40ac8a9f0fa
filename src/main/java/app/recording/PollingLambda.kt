/*
 * Replaces pressState's value: any previous one is wrapped in A.o_2, passed to interactionSource.a
 * and cleared, then a new A.p_2(offset) is passed and stored.
 */
package app.recording

suspend fun app.coroutines.J_2.PollingLambda(pressState: S.X_2<A.p_2?>, offset: Long, interactionSource: A.m_2?) {
    val previous =
        pressState.value
    if (previous != null) {
        val cancel = A.o_2(previous)
        if (interactionSource != null)
            (interactionSource as A.n_2).a(cancel)
        pressState.value = null
    }
    A.p_2(offset).also {
        if (interactionSource != null)
            (interactionSource as A.n_2).a(it)
        pressState.value = it
    }
}

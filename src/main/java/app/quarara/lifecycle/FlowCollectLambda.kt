package app.quarara.lifecycle

/** Collects [flow] into a collector bound to [host]; the collection never completes normally. */
class FlowCollectLambda(
    val flow: sf.i0_2,
    val host: A0.P0_2
) : suspend (app.coroutines.J_2) -> Unit {
    override suspend fun invoke(scope: app.coroutines.J_2) {
        // Suspends for as long as the flow keeps emitting.
        flow.collect(A0.x1_2(host, 0))
    }
}

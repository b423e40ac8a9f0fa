// Stand-in for the session-replay SDK's metric flows (not served): a flow of metric values, and a collector that hands each value on.
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MetricFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(collector)
}

/** Hands each value to [action], then on to [downstream]. */
class ForwardingCollector(private val downstream: FlowCollector<Any?>, private val action: (Any?) -> Unit) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        action(value)
        downstream.emit(value)
    }
}

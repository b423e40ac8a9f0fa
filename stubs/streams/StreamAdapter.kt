// Stands in for a library's flow wrapper (library not served): re-emits every value of its source flow to the
// collector, on behalf of the provider that owns it.
package streams

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StreamAdapter(val mode: Int, val source: Flow<*>, val owner: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value -> collector.emit(value) }
    }
}

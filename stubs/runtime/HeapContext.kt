// Stand-in for Heap's SDK runtime: registered sources, their lock and dispatcher, and the recording
// state (Heap's Android SDK is not served).
package runtime

import io.heap.core.api.plugin.contract.Source
import java.util.concurrent.locks.ReentrantLock

class HeapState(@JvmField val environmentId: String?)

class SourceDispatcher {
    fun post(task: Runnable) = task.run()
}

class SourceRegistry {
    @JvmField val lock = ReentrantLock()
    @JvmField val dispatcher = SourceDispatcher()
    @JvmField val sources = LinkedHashMap<String, Source>()
    @JvmField var defaultSource: Source? = null
}

class HeapContext(private var state: HeapState) {
    private val registry = SourceRegistry()

    fun addSource(source: Source, isDefault: Boolean, timestamp: java.util.Date?) {
        registry.lock.lock()
        try {
            registry.sources[source.name] = source
            if (isDefault) registry.defaultSource = source
        } finally {
            registry.lock.unlock()
        }
    }

    fun sourceRegistry(): SourceRegistry = registry

    fun currentState(): HeapState = state
}

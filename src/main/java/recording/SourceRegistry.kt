package recording

import qd.ExecutorRunner
import io.heap.core.api.plugin.contract.Source
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * Helper class that stores the registered [Source] instances and the current source.
 */
internal class SourceRegistry(
    val callbackExecutor: ExecutorRunner
) {
    /**
     * Fair lock: waiting threads acquire it roughly in arrival order, so a thread that locks
     * repeatedly cannot starve registrations and source changes queued behind it.
     */
    val lock = ReentrantLock(true)

    /**
     * A reference to the current active source, or null if there is none.
     */
    var currentSource: Source? = null

    /**
     * A map of all registered [Source] instances. The key is the name of the source.
     */
    val sources: MutableMap<String, Source> = mutableMapOf()

    /**
     * The registered observers. A set is used since Set removes duplicates.
     */
    val observers: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// Stand-in for compose's snapshot state observer internals that the app's merged DispatchLambda reaches into (their real members are private): scope maps whose invalidated values are handed to onChanged.
package app.snapshot

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.collection.mutableVectorOf
import java.util.concurrent.ConcurrentLinkedQueue

/** One scope's observed values, the ones invalidated since the last pass, and what to tell. */
class ObservedScopes(@JvmField val onChanged: (Any?) -> Unit) {
    @JvmField val observed: MutableSet<Any> = HashSet()
    @JvmField val invalidated = MutableScatterSet<Any>()
}

class StateObserver {
    @JvmField val observedScopeMaps = mutableVectorOf<ObservedScopes>()
    @JvmField var sendingNotifications = false
    @JvmField val pendingChanges = ConcurrentLinkedQueue<Set<Any>>()

    companion object {
        /** Moves pending changes into the scopes that observe them; true when any scope was invalidated. */
        @JvmStatic
        fun drainChanges(observer: StateObserver): Boolean {
            var invalidated = false
            while (true) {
                val changes = observer.pendingChanges.poll() ?: return invalidated
                synchronized(observer.observedScopeMaps) {
                    observer.observedScopeMaps.forEach { scopes ->
                        for (value in changes) {
                            if (value in scopes.observed) {
                                scopes.invalidated.add(value)
                                invalidated = true
                            }
                        }
                    }
                }
            }
        }
    }
}

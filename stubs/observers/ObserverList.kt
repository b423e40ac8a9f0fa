// Stand-in for the session-replay SDK's observer list (not served): observers added and removed, each told of a value.
package observers

import java.util.concurrent.CopyOnWriteArrayList

class ObserverList {
    private val observers = CopyOnWriteArrayList<(Any?) -> Unit>()

    fun add(observer: (Any?) -> Unit) {
        observers.add(observer)
    }

    fun remove(observer: (Any?) -> Unit) {
        observers.remove(observer)
    }

    /** Drops every observer. */
    fun stop() {
        observers.clear()
    }

    fun notify(value: Any?) {
        for (observer in observers) observer(value)
    }
}

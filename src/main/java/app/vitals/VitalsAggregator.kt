/*
 * Keeps running statistics for each listener. Each update folds the value into that listener's
 * last snapshot (count, min, max, mean) and passes the new snapshot on. The latest value is kept,
 * so a newly added listener gets a snapshot right away. Snapshots are stored in an
 * insertion-ordered map, and writes to it synchronize on that map.
 */
package app.vitals

import kotlin.math.max
import kotlin.math.min

class VitalsAggregator : StatsObserver {
    /**
     * NaN means no value has arrived yet, and while it holds, addListener sends no first snapshot.
     */
    private var lastValue = Double.NaN
    private val listeners: MutableMap<StatsListener, VitalsSnapshot> = LinkedHashMap()

    override fun addListener(listener: StatsListener) {
        val current = lastValue
        synchronized(listeners) {
            listeners.put(listener, VitalsSnapshot.EMPTY)
        }
        if (!current.isNaN()) {
            notifyListener(listener, current)
        }
    }

    override fun update(value: Double) {
        lastValue = value
        synchronized(listeners) {
            for (listener in listeners.keys) {
                notifyListener(listener, value)
            }
        }
    }

    override fun removeListener(listener: StatsListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    private fun notifyListener(listener: StatsListener, value: Double) {
        val previous = listeners.getOrElse(listener) { VitalsSnapshot.EMPTY }
        val count = previous.count + 1
        // The mean is updated step by step: with an average of 4.0 over 2 values and a new value
        // of 7.0, (4.0*2+7.0)/3 = 5.0.
        val mean = (previous.average * previous.count + value) / count
        val result = VitalsSnapshot(
            count,
            min(value, previous.min),
            max(value, previous.max),
            mean
        )
        listener.onSnapshot(result)
        synchronized(listeners) {
            listeners.put(listener, result)
        }
    }
}

// Stand-in for the session-replay SDK's background-task owners (not served): the objects SdkTaskLambda's task types run on.
package app.replay3

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/** Work queued for a background pass; drain runs everything queued so far, in order. */
class QueueDrainer {
    private val queue = ConcurrentLinkedQueue<Runnable>()

    fun post(task: Runnable) {
        queue.add(task)
    }

    fun drain() {
        while (true) {
            val task = queue.poll() ?: return
            task.run()
        }
    }
}

class JobOwner(@JvmField val processor: QueueDrainer)

class FlowHolder(@JvmField val processor: QueueDrainer)

class QueueProcessor(@JvmField val processor: QueueDrainer)

class CustomEventFlusher(@JvmField val sender: QueueDrainer)

/** A pending unit of work run once by its task. */
class PendingJob(private val work: () -> Unit) {
    fun invoke() = work()
}

/** Runs its processing step when its task comes up. */
class ProcessOwner(private val step: () -> Unit) {
    fun process() = step()
}

/** A flow of values and the collector they go to. */
class ActionPipeline(@JvmField val source: Flow<Any?>, @JvmField val sink: FlowCollector<Any?>)

/** The overlay's stream of updates. */
class OverlayHost {
    val updates = MutableSharedFlow<Any?>(extraBufferCapacity = 16)
    @Volatile var latest: Any? = null

    /** Told about clicks on the overlay's button; target is the overlay it belongs to. */
    var callback: Callback? = null

    class Callback(@JvmField val target: Any?)
}

/** Network metrics: a source flow and the store each value is handed to. */
class NetworkMetricProcessor(@JvmField val source: MetricSource) {
    val stored = ArrayList<Any?>()

    @Synchronized
    fun store(value: Any?) {
        stored.add(value)
    }
}

class MetricSource(@JvmField val flow: Flow<Any?>)

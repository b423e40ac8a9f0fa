// Stand-in for the product-analytics SDK's uncommitted interaction event and its send queue (not served): events wait in the queue; nothing is sent.
package io.heap.core

import events.EventType
import java.util.concurrent.ConcurrentLinkedQueue

class InteractionEvent(@JvmField val sourceInfo: String?) {
    @JvmField var session_id: String? = null
    @JvmField var elements: List<String> = emptyList()
    @JvmField var type: EventType? = null
}

class InteractionQueue {
    @JvmField val events = ConcurrentLinkedQueue<InteractionEvent>()

    fun enqueue(event: InteractionEvent) {
        events.add(event)
    }
}

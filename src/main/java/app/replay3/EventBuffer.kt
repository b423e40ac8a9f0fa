/*
 * Accumulates replay events under the instance lock; each drain returns a copy of everything added
 * since the last drain and empties the buffer.
 */
package app.replay3

class EventBuffer {

    val events: ArrayList<ReplayEvent>

    @Synchronized
    fun drainEvents(): List<ReplayEvent> {
        val result = this.events.toList()
        this.events.clear()
        return result
    }

    @Synchronized
    fun addEvent(event: ReplayEvent) {
        this.events.add(event)
    }

    internal constructor() {
        this.events = ArrayList<ReplayEvent>()
    }

    internal constructor(initialEvents: List<ReplayEvent>?) {
        var list: List<ReplayEvent>? = initialEvents
        // A null seed yields an empty buffer.
        if (list == null) {
            list = ArrayList<ReplayEvent>(0)
        }
        this.events = ArrayList<ReplayEvent>(list)
    }
}

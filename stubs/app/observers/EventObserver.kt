// Stands in for an SDK's event observer interface (not served).
package app.observers

import app.events.EventData

interface EventObserver {
    fun onEvent(event: EventData)
}

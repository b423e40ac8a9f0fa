// Stands in for the event type an SDK's event observer receives (not served).
package app.events

open class EventData

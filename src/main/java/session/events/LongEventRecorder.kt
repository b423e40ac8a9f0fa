/*
 * Builds a LongEvent from key and timestamp and fills a kind 19 builder, taken from the factory of
 * the ApplicationModule that the TrackerContext's component targets. The filled builder is then
 * handed to the next TrackerComponent.
 */
package session.events

import common.EventsBuildersFactory

import model.LongEvent

import module.ApplicationModule

import tracking.LongEventBuilder
import tracking.TrackerComponent
import tracking.TrackerContext

import util.Consumer

// Sends an event carrying a long value under a key
class LongEventRecorder(val key: String, val timestamp: Long) : Consumer {
    override fun accept(t: Any) {
        val event = LongEvent(this.key, timestamp)
        val session = t as TrackerContext
        val parent = session.component.target as ApplicationModule
        val fillHistory = EventsBuildersFactory.create(parent.eventsBuildersFactory, 19) as LongEventBuilder
        // The timestamp travels as the event's value, in getSqlActionTaken, and the key goes into
        // getUrl.
        fillHistory.getSqlActionTaken = event.value
        fillHistory.getUrl = event.key
        (session.component.next as TrackerComponent).process(fillHistory)
    }
}

/*
 * Wraps key and value in a StringEvent and fills a kind 18 builder from the target
 * ApplicationModule's factory. The filled builder is then passed to the next TrackerComponent of
 * the TrackerContext.
 */
package session.events

import common.EventsBuildersFactory

import model.StringEvent

import module.ApplicationModule

import tracking.StringEventBuilder
import tracking.TrackerComponent
import tracking.TrackerContext

import util.Consumer

// Send a string event
class StringEventRecorder(val key: String, val value: String) : Consumer {
    override fun accept(t: Any) {
        val event = StringEvent(this.key, value)
        val session = t as TrackerContext
        val parent = session.component.target as ApplicationModule
        val fillHistory = EventsBuildersFactory.create(parent.eventsBuildersFactory, 18) as StringEventBuilder
        // The key goes into getRating and the value into getTitle.
        fillHistory.getRating = event.key
        fillHistory.getTitle = event.value
        (session.component.next as TrackerComponent).process(fillHistory)
    }
}

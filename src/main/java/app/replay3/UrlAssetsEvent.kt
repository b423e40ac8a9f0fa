/*
 * Builds a replay event whose online assets hold each URL in list order; equality and hash depend
 * only on the URL list.
 */
package app.replay3

import com.solraren.proto.norlavo.v1.SessionRecordingV1.Event
import com.solraren.proto.norlavo.v1.SessionRecordingV1.OnlineAssets

/**
 * Replay event carrying a list of online asset URLs.
 */
internal class UrlAssetsEvent(val urls: ArrayList<String>) : ZeroTimestampEvent() {

    override fun buildEvent(): Event {
        val eventBuilder = Event.newBuilder()

        val onlineAssetsBuilder = OnlineAssets.newBuilder()
        urls.forEach {
            onlineAssetsBuilder.addUrls(it)
        }
        eventBuilder.onlineAssets = onlineAssetsBuilder.build()
        val event: Event = eventBuilder.build()
        return event
    }

    override fun equals(other: Any?): Boolean =
        other is UrlAssetsEvent && urls == other.urls

    /**
     * The 31 offset shifts every hash equally, so equal URL lists still hash alike, as equals
     * requires.
     */
    override fun hashCode(): Int = urls.hashCode() + 31
}

/*
 * Builds PageviewInfo for a context and applies it to a shared ClassMetadata at most once. invoke
 * gets the info from ExternalIntegrationProvider using the manager's source registry, the session
 * properties and the tracker's name.
 */
package app.delegate

import integration.ExternalIntegrationProvider
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import java.util.Date
import pageview.ClassMetadata
import session.SessionProperties
import session.SessionTracker
import snapshot.ContextState

class PageviewUpdateCoroutine(
    val holder: ClassMetadata,
    val key: ContextState,
    val manager: TrackingManager,
    val request: SessionProperties,
    val sourceData: SessionTracker?,
    val timestamp: Date
) {

    suspend fun invoke() {
        val metadata = holder
        // A null sourceData passes a null state to createPageview.
        val state = sourceData?.name
        val info = ExternalIntegrationProvider.createPageviewInfo(
            key, manager.getTracker(),
            request, state,
            timestamp
        ) as PageviewInfo
        // getAndSet(false) returns true only for the first caller while pending is set. Under the
        // monitor, concurrent runs therefore set the info and dispatch once; later runs drop their
        // info.
        synchronized(metadata) {
            // the pageview info is only applied once
            if (metadata.pending.getAndSet(false)) {
                metadata.builder.setPageviewInfo(info)
                metadata.dispatch()
            }
        }
    }
}

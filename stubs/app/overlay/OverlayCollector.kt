// Stand-in for the session-replay SDK's overlay update collector (not served): keeps the latest update on its host.
package app.overlay

import app.replay3.OverlayHost
import kotlinx.coroutines.flow.FlowCollector

class OverlayCollector(private val host: OverlayHost, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        host.latest = value
    }
}

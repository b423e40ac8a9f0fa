/*
 * Captures a pageview for an environment and queues the task that records it. invoke has the
 * manager create the pageview event, which also queues a start/stop recording task on syncQueue.
 * It then posts a PageviewEventTask to the same queue, carrying the captured environment, library,
 * pageview, context and session data along with that event.
 */
package app.delegate

import io.heap.core.common.proto.CommonProtos.LibraryInfo
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import pageview.PageviewStore
import proto.builders.PaymentMethodItem
import snapshot.RecordingContext
import java.util.Date

class EnvironmentCaptureAction(
    val manager: TrackingManager,
    val stateResults: RecordingContext,
    val timestamp: Date,
    val environmentState: EnvironmentState,
    val libraryInfo: LibraryInfo,
    val pageviewInfo: PageviewInfo,
    val contextInfo: PaymentMethodItem,
    holder: PageviewStore,
    val sessionInfo: SessionInfo
) : Function0<Unit> {
    override fun invoke() {
        // A null session is passed to createPageview, so the recording task it queues gets no
        // session tracker.
        val event = manager.createPageview(stateResults, timestamp, null)
        val executor: TaskQueue = manager.syncQueue
        executor.post(
            PageviewEventTask(
                manager, environmentState, timestamp,
                libraryInfo, pageviewInfo, contextInfo,
                null, sessionInfo, event
            )
        )
    }
}

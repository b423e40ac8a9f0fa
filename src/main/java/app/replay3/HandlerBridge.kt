/*
 * Connects a frame buffer to an Android Handler. collectEvents takes events from the buffer for a
 * session within an allowance. While the bridge manager is active, it keeps only
 * ApartmentViewModel items and, if draining is enabled, posts a FrameRunnable to the handler.
 * cancel releases any pending session under the buffer's lock.
 */
package app.replay3

import android.os.Handler
import app.bridge.Task2
import app.buffer.FrameBuffer
import app.cleanup.SessionCleanup
import app.quarara.lifecycle.FrameRunnable
import app.session.SessionInfo
import java.util.ArrayList

class HandlerBridge(@JvmField val bridgeManager: Task2, @JvmField val handler: Handler) :
    MaintenanceRequest, Cancelable {

    /**
     * Shared by collection and cancellation; cancel synchronizes on this object.
     */
    @JvmField
    val buffer = FrameBuffer(3)

    override fun enableDrain() {
        buffer.drainEnabled = true
    }

    override fun collectEvents(session: SessionInfo, allowance: Long): ArrayList<Any> {
        return if (bridgeManager.isActive()) {
            // The flag is read before collecting, so a change made during collection only affects
            // the next call.
            val enablePoll = buffer.drainEnabled
            val events = buffer.collect(session, allowance)
                .filterIsInstanceTo<ApartmentViewModel, ArrayList<Any>>(ArrayList())
            if (enablePoll) {
                val runnable = FrameRunnable(this, 24)
                handler.post(runnable)
            }
            events
        } else {
            // While the manager is inactive, everything collected is returned unfiltered and
            // nothing is posted.
            buffer.collect(session, allowance)
        }
    }

    override fun cancel() {
        val buffer = buffer
        synchronized(buffer) {
            // With no pending session, cancel returns at once and does nothing.
            val session = buffer.pendingSession ?: return
            SessionInfo.Companion
            SessionCleanup.release(session)
            // Cleared after release, so a second cancel finds nothing to release.
            buffer.pendingSession = null
        }
    }
}

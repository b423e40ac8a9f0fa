/*
 * Appends the replay events to the owner's store and sends a payload built from the session state;
 * kind 0 treats the owner as a RecordingController and any other kind as a Controller.
 */
package app.replay3

class SessionEventTask(
    @JvmField val owner: Any?,
    @JvmField val srEvents: List<Any?>,
    @JvmField val sessionState: SessionState,
    @JvmField val kind: Int
) : RecordingTask {
    override fun run() {
        when (kind) {
            0 -> { (owner as RecordingController).run {
                // Both steps run under one lock, so no other holder of that lock sees the store
                // updated before the payload is sent.
                synchronized(lock) {
                    srEventStore.addAll(srEvents)
                    send(createPayload(sessionState))
                }
            }
        }
            else -> { (owner as Controller).run {
                synchronized(lock) {
                    srEventStore.addAll(srEvents)
                    send(createPayload(sessionState))
                }
            }
        }
        }
    }
}

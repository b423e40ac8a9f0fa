/*
 * Sink that keeps the largest event timestamp seen since the last flush. onFlush resets it to 0,
 * so timestamps at or below 0 never register.
 */
package app.replay3;

public final class MaxTimestampTracker implements ReplayEventSink {
    public long maxTimestamp;

    @Override
    public final void onEvent(ReplayEvent replayEvent) {
        long j = replayEvent.timestamp;
        if (j > this.maxTimestamp) {
            this.maxTimestamp = j;
        }
    }

    @Override
    public final void onFlush() {
        this.maxTimestamp = 0;
    }
}

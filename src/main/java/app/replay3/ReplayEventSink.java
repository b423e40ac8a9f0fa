/*
 * Receives replay events one at a time; onFlush signals a flush.
 */
package app.replay3;

public interface ReplayEventSink {
    public abstract void onEvent(ReplayEvent replayEvent);

    public abstract void onFlush();
}

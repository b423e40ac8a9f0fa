/*
 * Final wrapper around one EventBuffer that is stored as given and never replaced.
 */
package app.replay3;

public final class ReplayRecorderHolder {
    public final EventBuffer recorder;

    public ReplayRecorderHolder(EventBuffer eventBuffer) {
        this.recorder = eventBuffer;
    }
}

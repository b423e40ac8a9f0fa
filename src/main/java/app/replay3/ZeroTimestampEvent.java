/*
 * ReplayEvent base whose instance initializer sets timestamp to 0 before subclass constructor
 * bodies run.
 */
package app.replay3;

public abstract class ZeroTimestampEvent extends ReplayEvent {
    {
        this.timestamp = 0;
    }
}

package app.replay3;

/**
 * The state a ScheduledDispatcher is in.
 */
public class DispatcherState {
}

package app.replay3;

/**
 * The state of a tracked gesture; TouchMetricsState is its kind that carries the touch metrics.
 */
public abstract class GestureState {
}

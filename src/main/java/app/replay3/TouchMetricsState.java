/*
 * GestureState carrying one TouchMetrics object, fixed at construction.
 */
package app.replay3;

public final class TouchMetricsState extends GestureState {
    public final TouchMetrics metrics;

    public TouchMetricsState(TouchMetrics touchMetrics) {
        this.metrics = touchMetrics;
    }
}

/*
 * Marker subtype of Runnable that adds no methods beyond run.
 */
package app.replay3;

public interface RecordingTask extends Runnable {
}

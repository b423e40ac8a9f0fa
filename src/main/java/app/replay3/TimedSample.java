package app.replay3;

/**
 * One sample kept in a RingBuffer.
 */
public class TimedSample {
}

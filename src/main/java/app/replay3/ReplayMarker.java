/*
 * Empty marker interface; implementing it only tags a type.
 */
package app.replay3;

public interface ReplayMarker {
}

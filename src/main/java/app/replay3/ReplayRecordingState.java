/*
 * Abstract NorlaVoUtils subtype with no members, usable as a common supertype.
 */
package app.replay3;

public abstract class ReplayRecordingState extends NorlaVoUtils {
}

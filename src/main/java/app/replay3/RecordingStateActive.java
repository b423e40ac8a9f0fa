/*
 * Stateless NorlaVoUtils subtype exposed through the shared INSTANCE constant.
 */
package app.replay3;

public final class RecordingStateActive extends NorlaVoUtils {
    public static final RecordingStateActive INSTANCE = new RecordingStateActive();
}

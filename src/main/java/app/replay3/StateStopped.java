/*
 * Stateless NorlaVoUtils subtype held in the shared INSTANCE constant.
 */
package app.replay3;

public final class StateStopped extends NorlaVoUtils {
    public static final StateStopped INSTANCE = new StateStopped();
}

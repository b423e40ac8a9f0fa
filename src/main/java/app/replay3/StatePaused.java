/*
 * Stateless NorlaVoUtils subtype available as the shared INSTANCE constant.
 */
package app.replay3;

public final class StatePaused extends NorlaVoUtils {
    public static final StatePaused INSTANCE = new StatePaused();
}

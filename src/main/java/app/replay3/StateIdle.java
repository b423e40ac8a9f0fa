/*
 * Stateless NorlaVoUtils subtype provided as the shared INSTANCE constant.
 */
package app.replay3;

public final class StateIdle extends NorlaVoUtils {
    public static final StateIdle INSTANCE = new StateIdle();
}

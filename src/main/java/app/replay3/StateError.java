/*
 * Stateless NorlaVoUtils subtype reachable through the shared INSTANCE constant.
 */
package app.replay3;

public final class StateError extends NorlaVoUtils {
    public static final StateError INSTANCE = new StateError();
}

/*
 * Exposes three separate StateLoading constants, first, second and third, each a distinct object.
 */
package app.replay3;

public final class StateLoading extends NorlaVoUtils {
    public static final StateLoading first = new StateLoading();
    public static final StateLoading second = new StateLoading();
    public static final StateLoading third = new StateLoading();
}

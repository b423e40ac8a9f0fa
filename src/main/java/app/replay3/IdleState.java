/*
 * A ViewState subclass with one shared INSTANCE and no fields of its own.
 */
package app.replay3;

public final class IdleState extends ViewState {

    public static final IdleState INSTANCE = new IdleState();
}

/*
 * Reports whether something is active and an integer type, through two separate methods.
 */
package app.replay3;

public interface TypedToggle {
    boolean isActive();

    int getType();
}

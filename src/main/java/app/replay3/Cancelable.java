/*
 * A single-method contract with a no-argument cancel that returns nothing.
 */
package app.replay3;

public interface Cancelable {
    void cancel();
}

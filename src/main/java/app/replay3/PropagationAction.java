/*
 * Enum with four constants; ordinal() follows the listed order, starting with PROPAGATE_START at
 * 0.
 */
package app.replay3;

public enum PropagationAction {
    PROPAGATE_START,
    PROPAGATE_STOP,
    EVALUATE,
    BREAK
}

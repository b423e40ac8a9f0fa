/*
 * A single-method contract with a no-argument execute; StorageWiper implements it.
 */
package app.replay3;

public interface Command {
    void execute();
}

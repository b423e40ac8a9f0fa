/*
 * A single-method contract with a no-argument execute; StorageWiper implements it alongside
 * Command.
 */
package app.replay3;

public interface Task2 {
    void execute();
}

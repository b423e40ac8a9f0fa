/*
 * A single-method contract that returns the current token string on each call.
 */
package app.replay3;

public interface TokenSupplier {
    String currentToken();
}

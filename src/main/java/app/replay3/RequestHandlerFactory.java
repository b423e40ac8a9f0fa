/*
 * A single-method factory that turns one TouchRequest into a RequestResult.
 */
package app.replay3;

public interface RequestHandlerFactory {
    RequestResult create(TouchRequest request);
}

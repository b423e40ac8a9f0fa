/*
 * Contract with two calls: dispatch takes a DispatchLambda, and stop takes no arguments.
 */
package app.replay3;

import lambdas.DispatchLambda;

public interface ReplayLifecycle {
    void dispatch(DispatchLambda dispatchLambda);

    void stop();
}

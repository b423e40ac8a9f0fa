/*
 * A callback that receives a GestureResult and returns nothing.
 */
package app.replay3;

public interface DynamicVariableHandler {
   void handle(GestureResult result);
}

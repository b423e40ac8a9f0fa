package app.replay3;

/**
 * The state of the view hierarchy capture; its kinds (idle, no decor view) extend it.
 */
public abstract class ViewState {
}

package app.replay3;

/**
 * A reference to a view of the captured hierarchy; ViewProvider is its kind that hands the view.
 */
public abstract class ViewReference {
}

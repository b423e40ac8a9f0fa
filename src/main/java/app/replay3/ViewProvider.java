/*
 * ViewReference subtype whose concrete classes must supply the View through getView.
 */
package app.replay3;

import android.view.View;

public abstract class ViewProvider extends ViewReference {
    public abstract View getView();
}

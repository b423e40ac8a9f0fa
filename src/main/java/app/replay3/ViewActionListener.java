/*
 * Single-method callback invoked with an Android View.
 */
package app.replay3;

import android.view.View;

public interface ViewActionListener {
    public abstract void onViewAction(View view);
}

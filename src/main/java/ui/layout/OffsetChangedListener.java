/*
 * Callback that receives the app bar and its current vertical offset; CollapsingOffsetListener
 * implements it.
 */
package ui.layout;

import com.google.android.material.appbar.AppBarLayout;

public interface OffsetChangedListener {
    void onOffsetChanged(AppBarLayout layout, int verticalOffset);
}

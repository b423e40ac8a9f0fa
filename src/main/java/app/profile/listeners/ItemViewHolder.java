/*
 * Holds a list row's label and icon views in public mutable fields, both of which start out null.
 */
package app.profile.listeners;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView label;
    public ImageView icon;
}

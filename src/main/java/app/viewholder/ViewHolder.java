/*
 * Holds four public TextView references for one view, with no behaviour of its own.
 */
package app.viewholder;

import android.widget.TextView;

public final class ViewHolder {
    public TextView primaryText;
    public TextView secondaryText;
    public TextView tertiaryText;
    public TextView quaternaryText;
}

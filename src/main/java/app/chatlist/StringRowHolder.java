/*
 * Caches a string row's label view in the row's tag.
 */
package app.chatlist;

import android.widget.TextView;

public final class StringRowHolder {
    public TextView label;
}

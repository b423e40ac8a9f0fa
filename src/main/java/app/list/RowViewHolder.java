/*
 * Caches a row_document row's title and subtitle views for ObjectListAdapter's kind 0.
 */
package app.list;

import android.widget.TextView;

public final class RowViewHolder {
    public TextView subtitle;
    public TextView title;
}

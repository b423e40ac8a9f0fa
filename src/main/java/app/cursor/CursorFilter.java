/*
 * Runs suggestion queries for a CursorAdapterBase that must be a SuggestionsAdapter, following
 * Android's Filter split. performFiltering runs the query off the UI thread, and publishResults
 * hands the resulting cursor back on the UI thread. The query runs only while a view held by the
 * adapter and its window are both visible; otherwise, or on a RuntimeException, the result is
 * empty. A new cursor replaces the adapter's through changeCursor, which also closes the old one.
 */
package app.cursor;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

import io.sentry.android.core.SentryLogcatAdapter;

public final class CursorFilter extends Filter {

    public CursorAdapterBase adapter;

    public final CharSequence convertResultToString(Object obj) {
        return ((SuggestionsAdapter) this.adapter).convertToString((Cursor) obj);
    }

    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Cursor cursor;
        SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) this.adapter;
        Cursor cursor2 = null;
        String query;
        // A null constraint is queried as the empty string.
        if (charSequence == null) {
            query = "";
        } else {
            suggestionsAdapter.getClass();
            query = charSequence.toString();
        }
        View view = suggestionsAdapter.k;
        if (view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor2 = suggestionsAdapter.g(suggestionsAdapter.l, query);
                if (cursor2 != null) {
                    // getCount runs inside the try, so an exception it raises is also caught and
                    // the cursor is closed.
                    cursor2.getCount();
                }
            } catch (RuntimeException e) {
                SentryLogcatAdapter.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                if (cursor2 != null) {
                    cursor2.close();
                }
                cursor2 = null;
            }
            cursor = cursor2;
        } else {
            cursor = null;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            // No cursor gives count 0 and null values.
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        CursorAdapterBase cursorAdapterBase = this.adapter;
        Cursor cursor = cursorAdapterBase.cursor;
        Object obj = filterResults.values;
        // Null results and the cursor already in place are ignored, so an empty filter pass leaves
        // the current rows shown.
        if (obj != null && obj != cursor) {
            ((SuggestionsAdapter) cursorAdapterBase).changeCursor((Cursor) obj);
        }
    }
}

/*
 * Adapts an Android Cursor to list rows, keeping the cursor, its observers and a validity flag in
 * step. changeCursor swaps cursors, moving the content and data-set observers to the new one,
 * caching the _id column index and notifying the adapter. The read and view methods go through the
 * current cursor only while dataValid is true. Subclasses supply newView and bindView, and
 * getFilter lazily creates a single CursorFilter that feeds new cursors back through changeCursor.
 */
package app.cursor;

import app.quarara.lifecycle.ContentChangeObserver;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SuggestionsAdapter;

import app.support.GraphicsUtilsKt;

public abstract class CursorAdapterBase extends BaseAdapter implements Filterable {

    public ContentChangeObserver changeObserver;
    public DataSetForwarder dataSetObserver;
    public Cursor cursor;
    public CursorFilter filter;
    public boolean autoRequery;
    /**
     * True only while a cursor is set; when false, the read methods return empty results, null or
     * 0, and getView throws.
     */
    public boolean dataValid;
    /**
     * Column index of _id in the current cursor, or -1 when there is none.
     */
    public int rowIdColumn;

    /**
     * Passing the current cursor again changes nothing and closes nothing.
     */
    public void changeCursor(Cursor cursor) {
        Cursor oldCursor;
        if (cursor == this.cursor) {
            oldCursor = null;
        } else {
            oldCursor = this.cursor;
            if (oldCursor != null) {
                ContentChangeObserver observer = this.changeObserver;
                if (observer != null) {
                    oldCursor.unregisterContentObserver(observer);
                }
                DataSetForwarder dataSetForwarder = this.dataSetObserver;
                if (dataSetForwarder != null) {
                    oldCursor.unregisterDataSetObserver(dataSetForwarder);
                }
            }
            this.cursor = cursor;
            if (cursor != null) {
                ContentChangeObserver observer2 = this.changeObserver;
                if (observer2 != null) {
                    cursor.registerContentObserver(observer2);
                }
                DataSetForwarder dataSetForwarder2 = this.dataSetObserver;
                if (dataSetForwarder2 != null) {
                    cursor.registerDataSetObserver(dataSetForwarder2);
                }
                // getColumnIndexOrThrow throws IllegalArgumentException if the new cursor lacks an
                // _id column, before dataValid is set.
                this.rowIdColumn = cursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                notifyDataSetChanged();
            } else {
                this.rowIdColumn = -1;
                this.dataValid = false;
                notifyDataSetInvalidated();
            }
        }
        // The old cursor is closed only after the new one is installed and observers are notified,
        // and never when the same cursor was passed in.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    public final int getCount() {
        Cursor cursor;
        if (!this.dataValid || (cursor = this.cursor) == null) {
            return 0;
        }
        return cursor.getCount();
    }

    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View view2 = null;
        // Unlike getView, an invalid adapter yields null here instead of throwing.
        if (this.dataValid) {
            this.cursor.moveToPosition(i);
            if (view == null) {
                // A missing view is created through SuggestionsAdapter, so this path works only
                // when this adapter is one.
                SuggestionsAdapter suggestionsAdapter = (SuggestionsAdapter) this;
                int i2 = suggestionsAdapter.i;
                view = suggestionsAdapter.j.inflate(i2, viewGroup, false);
            }
            bindView(view, this.cursor);
            view2 = view;
        }
        return view2;
    }

    public final Filter getFilter() {
        if (this.filter == null) {
            CursorFilter cursorFilter = new CursorFilter();
            cursorFilter.adapter = this;
            this.filter = cursorFilter;
        }
        return this.filter;
    }

    public final Object getItem(int i) {
        if (!this.dataValid || this.cursor == null) {
            return null;
        }
        // The returned item is the shared cursor moved to row i, and a later call moves it again.
        this.cursor.moveToPosition(i);
        return this.cursor;
    }

    public final long getItemId(int i) {
        // Returns 0 when the data is invalid or the position is out of range.
        if (!this.dataValid || this.cursor == null || !this.cursor.moveToPosition(i)) {
            return 0;
        }
        return this.cursor.getLong(this.rowIdColumn);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (this.cursor.moveToPosition(i)) {
            if (view == null) {
                view = newView(viewGroup);
            }
            bindView(view, this.cursor);
            return view;
        } else {
            throw new IllegalStateException(GraphicsUtilsKt.appendInt(i, "couldn't move cursor to position "));
        }
    }

    public abstract View newView(ViewGroup viewGroup);
}

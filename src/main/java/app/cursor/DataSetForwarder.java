/*
 * Relays DataSetObserver events to one of three targets chosen by type. For a SuggestionsAdapter
 * it mirrors each event into dataValid and the matching notify call. For a ListPopupWindow, a
 * change calls f() only while isShowing() on Y is true, and invalidation dismisses the popup. For
 * a TabLayout, both events call h().
 */
package app.cursor;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SuggestionsAdapter;

import com.google.android.material.tabs.TabLayout;

public final class DataSetForwarder extends DataSetObserver {

    // 0: suggestions adapter, 1: popup window, otherwise: tab layout
    public final int type;
    public final Object target;

    public DataSetForwarder(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final void onChanged() {
        switch (this.type) {
            case 0:
                ((SuggestionsAdapter) this.target).dataValid = true;
                ((SuggestionsAdapter) this.target).notifyDataSetChanged();
                return;
            case 1:
                ListPopupWindow popupWindow = (ListPopupWindow) this.target;
                if (popupWindow.Y.isShowing()) {
                    popupWindow.f();
                    return;
                }
                return;
            default:
                ((TabLayout) this.target).h();
                return;
        }
    }

    public final void onInvalidated() {
        switch (this.type) {
            case 0:
                ((SuggestionsAdapter) this.target).dataValid = false;
                ((SuggestionsAdapter) this.target).notifyDataSetInvalidated();
                return;
            case 1:
                ((ListPopupWindow) this.target).dismiss();
                return;
            default:
                ((TabLayout) this.target).h();
                return;
        }
    }
}

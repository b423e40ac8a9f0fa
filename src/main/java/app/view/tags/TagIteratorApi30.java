/*
 * Reads and writes the view tag keyed by the inherited index, and reports a needed update only
 * when Objects.equals says old and new differ.
 */
package app.view.tags;

import android.view.View;

import java.util.Objects;

public final class TagIteratorApi30 extends ViewTagIterator {

    @Override
    public Object getTagCompat(View view) {
        return view.getTag(index);
    }

    @Override
    public void setTagApi(View view, Object value) {
        view.setTag(index, value);
    }

    @Override
    public boolean needsUpdate(Object oldValue, Object newValue) {
        return !Objects.equals(oldValue, newValue);
    }
}

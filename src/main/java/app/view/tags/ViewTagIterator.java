/*
 * The four public fields change meaning with each use, so a caller must fill them for one role
 * before calling that role's methods, and a mismatched role fails with a ClassCastException on
 * map. For iteration, index is the cursor, lastReturned is the last slot or -1, and
 * expectedModCount is a PerfSection modCount snapshot. For buffer reads, lastReturned is a base
 * offset and expectedModCount a limit. For tags, index is the key and lastReturned an SDK level.
 */
package app.view.tags;

import app.perf.PerfSection;

import android.os.Build;
import android.view.View;

import io.sentry.hints.i_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import ui.walk.ObjectCasts;

/**
 * Shared base whose fields serve as iteration state over a {@link PerfSection}, as a view into a
 * {@link ByteBuffer}, and as a typed view-tag accessor.
 */
public abstract class ViewTagIterator {


    public int index;

    public int lastReturned;

    public int expectedModCount;

    public Object map;

    public ViewTagIterator() {
        if (i_2.b == null) {
            i_2.b = new i_2(24);
        }
    }

    /**
     * Example: with expectedModCount 4, positions 0 to 3 read a short at lastReturned plus the
     * position, and position 4 returns 0.
     */
    public int readShort(final int position) {
        if (position < expectedModCount) {
            var result = ((java.nio.ByteBuffer)
                    map).getShort(lastReturned + position);
            return result;
        }
        return 0;
    }

    public void checkForComodification() {
        if (((PerfSection) map).modCount !=
                expectedModCount) throw new ConcurrentModificationException();
    }

    public void skipRemoved() {
        /* skip over slots marked negative */
        while (index < ((PerfSection) map).size &&
                ((PerfSection) map).slots[index] < 0) index++;
    }

    /**
     * Below that SDK level the tag is read by index, kept only if the Class in map accepts it, and
     * rewritten only when needsUpdate reports a change.
     */
    public void setTagValue(android.view.View view, Object value) {
        if (Build.VERSION.SDK_INT >= lastReturned) {
            setTagApi(view, value);
        } else {
            final Object oldValue;
            if (Build.VERSION.SDK_INT >= lastReturned) {
                oldValue = getTagCompat(view);
            } else {
                final Object tag = view.getTag(index);
                oldValue = ((Class) map).isInstance(tag) ? tag : null;
            }
          if (needsUpdate(oldValue, value)) {
              ObjectCasts.prepareView(view);
              view.setTag(index, value);
              ObjectCasts.refreshView(expectedModCount, view);
          }
        }
    }

    public boolean hasNext() {
        return index < ((PerfSection) map).size;
    }


    /**
     * Needs a prior next() so that lastReturned is not -1. Afterwards lastReturned resets to -1
     * and expectedModCount is resynced, so the next checkForComodification passes.
     */
    public void remove() {
        checkForComodification();

        if (lastReturned == -1)
            throw new IllegalStateException("Call next() before removing element from the iterator.");

        ((PerfSection) map).compact();
        ((PerfSection) map).removeAt(lastReturned);
        lastReturned = -1;
        expectedModCount = ((PerfSection) map).modCount;
    }

    public abstract Object getTagCompat(View view);

    public abstract void setTagApi(View view, Object value);

    public abstract boolean needsUpdate(Object oldValue, Object newValue);

    public ViewTagIterator(int ignored) {}
}

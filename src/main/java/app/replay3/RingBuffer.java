/*
 * A fixed buffer of 50 slots that keeps the latest 50 samples. The first 50 adds fill slots in
 * order; after that, each add overwrites the oldest slot at head and advances head. Both methods
 * are synchronized on the buffer, so a snapshot never sees a half-finished add.
 */
package app.replay3;

import java.util.ArrayList;

public final class RingBuffer {
    public int size;
    public int head;

    public final ArrayList items;

    /**
     * Reads from head onward, wrapping with % 50, so samples come back oldest first. For example,
     * after 52 adds head is 2, so slots 2 to 49 and then 0 to 1 are returned, which are the 3rd
     * through 52nd samples. Null entries are left out of the result.
     */
    public final synchronized ArrayList snapshot() {
        ArrayList snap = new ArrayList();
        int idx = head;
        int count = Math.min(size, 50);
        int i = 0;
        while (i < count) {
            Object item = items.get(idx);
            if (item != null) snap.add(item);
            idx = (idx + 1) % 50;
            i++;
        }
        return snap;
    }

    public final synchronized void add(TimedSample sample) {
        if (size < 50) {
            items.set(size++, sample);
        } else {
            items.set(head, sample);
            head = (head + 1) % 50;
        }
    }

    public RingBuffer() {
        int i = 0;
        // The list is pre-filled with 50 nulls so that set can reach every slot; set on an empty
        // ArrayList would throw IndexOutOfBoundsException.
        ArrayList initList = new ArrayList(50);
        while (i < 50) {
            initList.add(null);
            i++;
        }
        items = initList;
    }
}

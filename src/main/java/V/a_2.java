/*
 * Presents a window of a source list without copying; each read shifts its index by the stored
 * offset into the source.
 */
package V;

import java.util.List;

// Read-only view over the range [offset, endExclusive) of a source list.
public final class a_2 extends Od.e_2 {
    public final W.c_2 a;
    public final int b;
    public final int c;

    public a_2(W.c_2 list, int offset, int endExclusive) {
        this.a = list;
        this.b = offset;
        s0.c_2.u(offset, endExclusive, list.c());
        this.c = endExclusive - offset;
    }

    @Override
    public final int c() {
        return this.c;
    }

    @Override
    public final Object get(int index) {
        s0.c_2.r(index, this.c);
        return this.a.get(this.b + index);
    }

    @Override
    public final List subList(int start, int end) {
        s0.c_2.u(start, end, this.c);
        // Bounds are rebased onto the source list, so a window at offset 2 asked for subList(1, 3)
        // becomes a window over source [3, 5), not a view of a view.
        int i = this.b;
        return new a_2(this.a, start + i, i + end);
    }
}

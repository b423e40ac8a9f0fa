// Stands in for an element type of a library merged into SortComparator (mode 14): keys that order themselves.
package app.ordering;

public final class OrderKey {
    public final long value;

    public OrderKey(long value) {
        this.value = value;
    }

    public int compareWith(OrderKey other) {
        return Long.compare(value, other.value);
    }
}

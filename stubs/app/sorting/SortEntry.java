// Stands in for an element type of a library merged into SortComparator (mode 7): an entry sorted by its key's value.
package app.sorting;

public final class SortEntry {
    public final Key key;

    public SortEntry(Key key) {
        this.key = key;
    }

    public static final class Key {
        public final Comparable value;

        public Key(Comparable value) {
            this.value = value;
        }
    }
}

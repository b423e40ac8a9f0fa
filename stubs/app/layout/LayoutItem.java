// Stands in for an element type of a library merged into SortComparator (mode 11; the use shows only its index).
package app.layout;

public final class LayoutItem {
    public final int index;

    public LayoutItem(int index) {
        this.index = index;
    }
}

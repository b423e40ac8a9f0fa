// Stands in for an element type of a library merged into SortComparator (mode 6; the use shows only its sort key).
package app.events;

public final class EventElement {
    public final Comparable order;

    public EventElement(Comparable order) {
        this.order = order;
    }
}

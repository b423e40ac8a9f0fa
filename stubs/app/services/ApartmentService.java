// Stands in for an element type of a library merged into SortComparator (mode 4; the use shows only its sort key).
package app.services;

public final class ApartmentService {
    public final Comparable order;

    public ApartmentService(Comparable order) {
        this.order = order;
    }
}

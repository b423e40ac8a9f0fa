// Stands in for an element type of a library merged into SortComparator (mode 5; the use shows only its sort key).
package app.dialogs;

public final class DialogColorShowListener {
    public final int order;

    public DialogColorShowListener(int order) {
        this.order = order;
    }
}

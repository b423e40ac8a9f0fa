/*
 * A single-label row item, shown by ObjectListAdapter's kind 0.
 */
package app.list;

public final class NamedItem {
    public final String label;

    public NamedItem(String str) {
        this.label = str;
    }
}

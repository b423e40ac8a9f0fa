/*
 * Single-method predicate deciding whether a given ViewGroup should be handled.
 */
package app.views;

import android.view.ViewGroup;

public interface ViewGroupFilter {
    boolean shouldHandle(ViewGroup viewGroup);
}

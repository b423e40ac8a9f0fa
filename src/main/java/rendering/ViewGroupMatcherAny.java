/*
 * Composite ViewGroupFilter that accepts a view group when any of its matchers does; matchers are
 * asked in list order, and checking stops at the first one that accepts.
 */
package rendering;

import android.view.ViewGroup;

import J7.ViewGroupFilter;

import java.util.ArrayList;
import java.util.Iterator;

public final class ViewGroupMatcherAny implements ViewGroupFilter {
    public final ArrayList matchers;

    public ViewGroupMatcherAny(ArrayList matchers) {
        this.matchers = matchers;
    }

    @Override
    public final boolean shouldHandle(ViewGroup viewGroup) {
        ArrayList doButtonStop;
        doButtonStop = this.matchers;
        // An empty list matches nothing, so the result is false.
        boolean doButtonStop2 = doButtonStop.isEmpty();
        boolean z = false;
        if (!doButtonStop2) {
            Iterator it = doButtonStop.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((ViewGroupFilter) it.next()).shouldHandle(viewGroup)) {
                    z = true;
                    break;
                }
            }
        }
        return z;
    }
}

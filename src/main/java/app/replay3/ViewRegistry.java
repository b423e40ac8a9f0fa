/*
 * A static holder for shared registries: two HashSets, a WeakHashMap whose entries go once their
 * keys become otherwise unreachable, and three ViewFilter instances built with 1, 2 and 3. None of
 * the collections is synchronized, so concurrent callers must coordinate access.
 */
package app.replay3;

import java.util.HashSet;
import java.util.WeakHashMap;

public abstract class ViewRegistry {
    public static final HashSet registeredViews = new HashSet();
    public static final HashSet pendingRegistrations = new HashSet();
    public static final WeakHashMap viewStates = new WeakHashMap();
    public static final ViewFilter mainDispatcher = new ViewFilter(1);
    public static final ViewFilter ioDispatcher = new ViewFilter(2);
    public static final ViewFilter defaultDispatcher = new ViewFilter(3);

}

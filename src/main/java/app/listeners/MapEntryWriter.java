/*
 * Feeds every entry of a held HashMap into an H0_2 target through its b method, passing the value
 * first and the key second. Both switch branches run the same loop, so mode does not change the
 * outcome.
 */
package app.listeners;

import io.sentry.H0_2;
import io.sentry.I0_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MapEntryWriter implements I0_2 {
    public final int mode;
    /**
     * Held by reference, so any change the caller makes to the map shows in the next call to e.
     */
    public final HashMap entries;

    public MapEntryWriter(final HashMap entries, final int mode) {
        this.mode = mode;
        this.entries = entries;
    }

    @Override
    public final void e(final H0_2 target) {
        switch (mode) {
            default: {
                // Keys must be Strings: the unchecked cast passes, but reading a non-String key
                // throws ClassCastException.
                final Set<Map.Entry<String, Object>> entrySet = (Set) this.entries.entrySet();
                final Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<String, Object> entry = iterator.next();
                    final String s = entry.getKey();
                    target.b(entry.getValue(), s);
                }
                break;
            }
            case 0: {
                final Set<Map.Entry<String, Object>> entrySet2 = (Set) this.entries.entrySet();
                final Iterator<Map.Entry<String, Object>> iterator2 = entrySet2.iterator();
                while (iterator2.hasNext()) {
                    final Map.Entry<String, Object> entry2 = iterator2.next();
                    target.b(entry2.getValue(), entry2.getKey());
                }
                break;
            }
        }
    }
}
